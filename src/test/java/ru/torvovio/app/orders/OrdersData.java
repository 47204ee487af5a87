package ru.torvovio.app.orders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.Ui;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.config.Config;
import ru.torvovio.app.config.LocalConfig;
import ru.torvovio.stubserver.StubServer;
import ru.torvovio.stubserver.Store;

/** Users, orders and offers of the orders-area tests on the replacement server, and the login the app does. */
final class OrdersData {
    private static final AtomicInteger next = new AtomicInteger(100);

    private OrdersData() {
    }

    /** A new user (1 customer, 2 master) with its own e-mail and phone of this area. */
    static JSONObject user(int type, String name) {
        int n = next.incrementAndGet();
        return TestServer.newUser(type, name, "u" + n + "@ordersa.test", String.format("+79993%06d", n), "secret1");
    }

    /** Logs the user in and then does what the app does after a login: stores the session, the orders section and the profile. */
    static String login(JSONObject user) throws Exception {
        String token = TestServer.login(user);
        TorvovioClient client = TorvovioApplication.getApp().torvovioClient;
        client.saveLoginUserData(token, user.getLong("id"), user.getInt("type"));
        java.util.List<Object> profile = new java.util.ArrayList<>();
        client.getProfileObs().subscribe(profile::add);
        Ui.waitUntil(() -> !profile.isEmpty());
        return token;
    }

    /** The contractors' build of the app: the same code with Config.CUSTOMER_FLAVOUR() false. */
    static void contractorBuild() {
        Config.CONFIG = new LocalConfig(TestServer.server().url()) {
            @Override
            public boolean CUSTOMER_FLAVOUR() {
                return false;
            }
        };
    }

    /** Back to the customers' build for the next test. */
    static void customerBuild() {
        Config.CONFIG = new LocalConfig(TestServer.server().url());
    }

    /** A published order, as the order form posts it. */
    static JSONObject order(JSONObject owner, String title, long budgetCategory, long region) throws JSONException {
        Store db = TestServer.store();
        synchronized (db) {
            String created = Store.format(new java.util.Date(), "yyyy-MM-dd'T'HH:mm:ssZ");
            JSONObject o = StubServer.obj("id", db.id(), "owner", owner.getLong("id"), "created", created, "bumped", created,
                    "pics", new org.json.JSONArray(), "views", 0, "is_published", true, "is_active", true, "region_id", region,
                    "title", title, "details", "Подробности: " + title, "budget_category_id", budgetCategory, "address", "Москва",
                    "latitude", 55.75, "longitude", 37.61, "allow_fast_call", true, "start_date_option", 1);
            db.orders.put(o.getLong("id"), o);
            return o;
        }
    }

    /** The contractor's offer on the order, sent through the server's offer route. */
    static JSONObject offer(JSONObject order, JSONObject contractor) throws Exception {
        JSONObject body = StubServer.obj("min_price", 5000, "max_price", 8000, "min_days", 1, "max_days", 3,
                "questions", "Когда удобно посмотреть?");
        JSONObject offer = call("POST", "/api/v1/orders/" + order.getLong("id") + "/offers/", contractor, body);
        return TestServer.store().offers.get(offer.getLong("id"));
    }

    /** A request to the replacement server as the user. */
    static JSONObject call(String method, String path, JSONObject user, JSONObject body) throws Exception {
        String token;
        synchronized (TestServer.store()) {
            token = TestServer.store().newToken(user.getLong("id"));
        }
        Request request = new Request.Builder().url(TestServer.server().url() + path)
                .header("Authorization", "Token " + token)
                .method(method, body == null ? null : RequestBody.create(MediaType.get("application/json"), body.toString()))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String text = response.body().string();
            if (!response.isSuccessful()) {
                throw new IllegalStateException(method + " " + path + " -> " + response.code() + " " + text);
            }
            return text.isEmpty() ? new JSONObject() : new JSONObject(text);
        }
    }

    /** A form post to the replacement server as the user. */
    static JSONObject form(String path, JSONObject user, String... namesAndValues) throws Exception {
        String token;
        synchronized (TestServer.store()) {
            token = TestServer.store().newToken(user.getLong("id"));
        }
        Request request = new Request.Builder().url(TestServer.server().url() + path).header("Authorization", "Token " + token)
                .post(formBody(namesAndValues)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    private static okhttp3.FormBody formBody(String... namesAndValues) {
        okhttp3.FormBody.Builder body = new okhttp3.FormBody.Builder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            body.add(namesAndValues[i], namesAndValues[i + 1]);
        }
        return body.build();
    }

    /** Every shown text under the view, joined by " | ". */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
