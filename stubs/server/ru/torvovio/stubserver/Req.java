package ru.torvovio.stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** One request to the replacement server: path parameters, query, body (JSON, form or multipart). */
public class Req {
    public final String method;
    public final String path;
    public final Map<String, List<String>> query;
    public final List<String> params = new ArrayList<>();
    /** Text fields of a form or multipart body (repeated names: the last; all in formAll). */
    public final Map<String, String> form = new LinkedHashMap<>();
    public final Map<String, List<String>> formAll = new LinkedHashMap<>();
    /** File parts of a multipart body by field name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    private final RecordedRequest raw;
    private final Store store;
    private final byte[] body;

    Req(RecordedRequest raw, Store store) {
        this.raw = raw;
        this.store = store;
        this.method = raw.getMethod();
        String target = raw.getPath();
        int q = target.indexOf('?');
        // Percent-escapes are decoded before routing, as a WSGI server does ("certificates%2F").
        this.path = StubServer.decode((q < 0 ? target : target.substring(0, q)).replace("+", "%2B"));
        this.query = StubServer.parseQuery(q < 0 ? null : target.substring(q + 1));
        this.body = raw.getBody().readByteArray();
        String type = String.valueOf(raw.getHeader("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            for (Map.Entry<String, List<String>> e : StubServer.parseQuery(text()).entrySet()) {
                formAll.put(e.getKey(), e.getValue());
                form.put(e.getKey(), e.getValue().get(e.getValue().size() - 1));
            }
        } else if (type.startsWith("multipart/")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
    }

    private void parseMultipart(String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            String content = part.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.put(name.group(1), bytes);
            } else {
                String value = StubServer.utf8(bytes);
                form.put(name.group(1), value);
                formAll.computeIfAbsent(name.group(1), x -> new ArrayList<>()).add(value);
            }
        }
    }

    public String text() {
        return StubServer.utf8(body);
    }

    public JSONObject json() throws JSONException {
        String t = text().trim();
        return t.startsWith("{") ? new JSONObject(t) : new JSONObject();
    }

    public String header(String name) {
        return raw.getHeader(name);
    }

    public boolean isJson() {
        return String.valueOf(raw.getHeader("Content-Type")).contains("json");
    }

    public String p(int i) {
        return params.get(i);
    }

    public long id(int i) {
        try {
            return Long.parseLong(params.get(i));
        } catch (NumberFormatException e) {
            throw StubServer.notFound();
        }
    }

    public String q(String name) {
        List<String> v = query.get(name);
        return v == null ? null : v.get(0);
    }

    public int page() {
        return q("page") == null ? 1 : Integer.parseInt(q("page"));
    }

    public int pageSize(int def) {
        return q("page_size") == null ? def : Integer.parseInt(q("page_size"));
    }

    /** The caller's token from "Authorization: Token x" ("Token null" counts as none). */
    public String token() {
        String auth = raw.getHeader("Authorization");
        if (auth == null || !auth.startsWith("Token ")) {
            return null;
        }
        String token = auth.substring(6).trim();
        return store.tokens.containsKey(token) ? token : null;
    }

    /** The caller's profile, or null for an anonymous call. */
    public JSONObject userOrNull() {
        String token = token();
        return token == null ? null : store.users.get(store.tokens.get(token));
    }

    /** The caller's profile; a 401 when the token is missing or unknown. */
    public JSONObject user() {
        JSONObject u = userOrNull();
        if (u == null) {
            throw new StubServer.Fail(StubServer.json(401,
                    StubServer.obj("detail", "Учетные данные не были предоставлены.")));
        }
        return u;
    }

    /** A JSON array field, or a repeated form field, as strings. */
    public List<String> list(JSONObject json, String name) throws JSONException {
        List<String> out = new ArrayList<>();
        JSONArray a = json.optJSONArray(name);
        if (a != null) {
            for (int i = 0; i < a.length(); i++) {
                out.add(a.get(i).toString());
            }
        } else if (formAll.containsKey(name)) {
            out.addAll(formAll.get(name));
        }
        return out;
    }
}
