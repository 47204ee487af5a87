package ru.torvovio.app;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.config.Config;
import ru.torvovio.app.config.LocalConfig;
import ru.torvovio.stubserver.StubServer;
import ru.torvovio.stubserver.Store;

/**
 * The team's shared test helper: starts the replacement server (stubs/server) once per test JVM
 * and points the app at it (system property "torvovio.server", read by Config). Under Robolectric
 * {@link TestServerPlugin} calls {@link #server()} before the Application is created, so the
 * real TorvovioApplication, Retrofit and the chat client all talk to it.
 */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = new StubServer();
                server.start(0);
            } catch (Exception e) {
                throw new IllegalStateException("replacement server did not start", e);
            }
            System.setProperty(LocalConfig.SERVER_PROPERTY, server.url());
        }
        if (!server.url().equals(Config.CONFIG.API_ENDPOINT())) {
            Config.CONFIG = new LocalConfig(server.url());
        }
        return server;
    }

    public static Store store() {
        return server().store;
    }

    /** The last SMS / e-mail code the server sent, e.g. code("sms:+79990000001"), code("order:42"). */
    public static String code(String key) {
        return store().lastCode(key);
    }

    /**
     * A new user on the server (type 1 customer, 2 master, 3 company) with a confirmed e-mail and
     * phone. The server lives as long as the test JVM, so each test takes its own e-mail and phone.
     */
    public static JSONObject newUser(int type, String name, String email, String phone, String password) {
        synchronized (store()) {
            try {
                if (store().userBy("email", email) != null || store().userBy("phone", phone) != null) {
                    throw new IllegalArgumentException(email + " or " + phone + " is taken by another test's user");
                }
                return store().newUser(type, name, email, phone).put("password", password);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Logs the user in as the app does after a login (token, profile id and type in its settings); returns the token. */
    public static String login(JSONObject user) {
        try {
            String token;
            synchronized (store()) {
                token = store().newToken(user.getLong("id"));
            }
            Context context = ApplicationProvider.getApplicationContext();
            context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit()
                    .putString("TOKEN", token)
                    .putLong("PROFILE_ID", user.getLong("id"))
                    .putInt("USER_TYPE", user.getInt("type"))
                    .commit();
            return token;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Marks a bill paid, as the payment provider would: credits the balance or starts the bought service. */
    public static void pay(long billId) {
        Store db = store();
        synchronized (db) {
            try {
                JSONObject bill = db.bills.get(billId);
                JSONObject user = db.users.get(bill.getLong("owner"));
                bill.put("paid", true);
                long amount = bill.getLong("amount");
                db.transaction(user, 1, "Пополнение счёта", amount, null);
                JSONObject option = bill.getJSONObject("option");
                if (bill.getString("service").equals("unlimited_contacts")) {
                    db.transaction(user, 3, "Безлимит контактов", -amount, null);
                    long id = db.id();
                    db.unlimits.put(id, StubServer.obj("id", id, "owner", user.getLong("id"),
                            "created", Store.format(new java.util.Date(), "yyyy-MM-dd'T'HH:mm:ssZ"), "duration_minutes", 24 * 60,
                            "budget_category", option.getJSONObject("budget_category").getLong("id"),
                            "region_rate", 1, "type", 1));
                } else if (bill.getString("service").equals("subscription")) {
                    db.transaction(user, 4, "Подписка", -option.getLong("price"), null);
                    long id = db.id();
                    db.subscriptions.put(id, StubServer.obj("id", id, "owner", user.getLong("id"), "activated", Store.format(new java.util.Date(), "yyyy-MM-dd'T'HH:mm:ssZ"),
                            "until", Store.format(new java.util.Date(System.currentTimeMillis() + option.getLong("days") * 86400000L),
                                    "yyyy-MM-dd'T'HH:mm:ssZ"), "categories", option.getJSONArray("categories")));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
