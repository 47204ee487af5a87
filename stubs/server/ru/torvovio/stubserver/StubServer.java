package ru.torvovio.stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * Stand-in for the app's backend (the HTTP API and the Remessage chat websocket), which can't be
 * had here: a small server on 127.0.0.1 (okhttp's MockWebServer with a Dispatcher) keeping all
 * its state in memory ({@link Store}). The routes live in {@link Routes}, the chat in {@link Chat}.
 * SMS and e-mail codes are generated here and logged ("code for ...") and kept in
 * {@link Store#lastCode(String)}. Payments stay unpaid.
 * Run: {@link #main} (port: first argument or -Dtorvovio.port, default a free one) prints the URL;
 * the app is pointed at it by the system property torvovio.server=URL (config.LocalConfig).
 */
public class StubServer extends Dispatcher {

    /** A route's work: returns the response, or throws {@link Fail}. */
    public interface Handler {
        MockResponse handle(Req r) throws Exception;
    }

    /** An error answer in the shape DetailedError reads. */
    public static class Fail extends RuntimeException {
        final MockResponse response;

        Fail(MockResponse response) {
            super(response.getStatus());
            this.response = response;
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    private final MockWebServer web = new MockWebServer();
    private final List<Route> routes = new ArrayList<>();
    public final Store store;
    public final Chat chat;
    /** While set, every connection is dropped at once, as when the device has no network (chat queue tests). */
    public volatile boolean offline;

    public StubServer() throws JSONException {
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        store = new Store();
        chat = new Chat(store);
        Routes.register(this);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer();
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("torvovio.port", "0"));
        server.start(port);
        System.out.println("Torvovio replacement server: " + server.url()
                + " (run the app with -Dtorvovio.server=" + server.url() + ")");
    }

    public String start(int port) throws IOException {
        web.setDispatcher(this);
        web.start(InetAddress.getByName("127.0.0.1"), port);
        return url();
    }

    /** Requests answered so far (tests wait for the last test's answers to settle). */
    public int requestCount() {
        return web.getRequestCount();
    }

    public String url() {
        return "http://127.0.0.1:" + web.getPort();
    }

    public void stop() throws IOException {
        web.shutdown();
    }

    /** Adds a route; "{x}" matches one path segment, and a trailing slash is optional. */
    public void on(String method, String template, Handler handler) {
        String regex = template.replaceAll("/$", "").replaceAll("\\{\\w+\\}", "([^/]+)") + "/?";
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if (offline) {
            // MockWebServer reads DISCONNECT_AT_START only from peek(); from dispatch it honours this one
            return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
        }
        Req r = new Req(request, store);
        MockResponse response;
        if (r.path.equals("/remessage/websocket")) {
            return new MockResponse().withWebSocketUpgrade(chat.newListener());
        }
        response = error(404, "not_found", "Не найдено.");
        Route best = null;
        Matcher bestMatch = null;
        for (Route route : routes) {
            // The most literal template wins: /orders/budget_categories/ before /orders/{id}.
            Matcher m = route.pattern.matcher(r.path);
            if (route.method.equals(r.method) && m.matches() && (best == null || m.groupCount() < bestMatch.groupCount())) {
                best = route;
                bestMatch = m;
            }
        }
        if (best != null) {
            for (int i = 1; i <= bestMatch.groupCount(); i++) {
                r.params.add(bestMatch.group(i));
            }
            try {
                synchronized (store) {
                    response = best.handler.handle(r);
                }
            } catch (Fail f) {
                response = f.response;
            } catch (Exception e) {
                e.printStackTrace();
                response = error(500, "error", String.valueOf(e));
            }
        }
        store.log(r.method + " " + r.path + " -> " + response.getStatus().replaceFirst("HTTP/1.1 (\\d+).*", "$1"));
        return response.setHeader("Date", httpDate(new Date()));
    }

    // -- answers

    public static MockResponse json(Object body) {
        return json(200, body);
    }

    public static MockResponse json(int code, Object body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(String.valueOf(body));
    }

    public static MockResponse empty(int code) {
        return new MockResponse().setResponseCode(code);
    }

    public static MockResponse error(int code, String apiCode, String title) {
        return error(code, apiCode, title, null);
    }

    public static MockResponse error(int code, String apiCode, String title, String parameter) {
        JSONObject e = obj("code", apiCode, "title", title,
                "source", parameter == null ? null : obj("parameter", parameter));
        return json(code, obj("api_errors", new JSONArray().put(e), "detail", title));
    }

    public static Fail fail(int code, String apiCode, String title) {
        return new Fail(error(code, apiCode, title));
    }

    public static Fail fail(int code, String apiCode, String title, String parameter) {
        return new Fail(error(code, apiCode, title, parameter));
    }

    public static Fail notFound() {
        return fail(404, "not_found", "Не найдено.");
    }

    // -- small JSON and text helpers

    /** {"k1": v1, "k2": v2, ...}; null values are left out. */
    public static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) {
                o.put((String) kv[i], kv[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    public static JSONArray arr(Iterable<?> items) {
        JSONArray a = new JSONArray();
        for (Object item : items) {
            a.put(item);
        }
        return a;
    }

    public static String httpDate(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(date);
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, List<String>> parseQuery(String query) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return out;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return out;
    }

    static String utf8(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
