/*
 * Creates test fixtures through HTTP calls to the local test server: two fresh users, a customer
 * order and, on request, the contractor's offer on that order. call is the authenticated request
 * helper used by order and by the tests. It gets a new token for each request from the server's
 * store while holding the store's lock. serverOffer reads the stored offer straight from the
 * store. caller and started let a test start a screen from a bare activity and then build the
 * screen it launched from the captured intent.
 */
package ru.torvovio.app.offer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import ru.torvovio.app.TestServer;

/**
 * Test data of the offers area, made through the replacement server's own API: a customer with an
 * order and a contractor who has sent an offer on it.
 */
final class Deals {
    /**
     * Shared by every fixture in the JVM, so each user created gets its own number and emails and
     * phones stay distinct between tests.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static final OkHttpClient HTTP = new OkHttpClient();

    final JSONObject customer;
    final JSONObject contractor;
    final long orderId;
    final long offerId;

    private Deals(JSONObject customer, JSONObject contractor, long orderId, long offerId) {
        this.customer = customer;
        this.contractor = contractor;
        this.orderId = orderId;
        this.offerId = offerId;
    }

    private static JSONObject user(int type, String name) {
        int n = SEQ.incrementAndGet();
        return TestServer.newUser(type, name, "u" + n + "." + type + "@offers.test",
                String.format("+79995%06d", n * 10 + type), "secret1");
    }

    /** A customer's order and, when withOffer, a contractor's offer on it (prices 5000-7000). */
    static Deals order(boolean withOffer) throws Exception {
        JSONObject customer = user(1, "Анна Заказчица");
        JSONObject contractor = user(2, "Пётр Мастеров");
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("title", "Положить плитку в ванной")
                .addFormDataPart("details", "Ванная 4 м², плитка куплена")
                .addFormDataPart("budget_category", "2")
                .build();
        long orderId = call(customer, "POST", "/api/v1/orders/", form).getLong("id");
        // Stays 0 when withOffer is false, because no offer is sent.
        long offerId = 0;
        if (withOffer) {
            JSONObject offer = new JSONObject().put("min_price", 5000).put("max_price", 7000).put("min_days", 2)
                    .put("max_days", 3).put("coming_terms", 0).put("questions", "Какой клей?")
                    .put("contact", TestServer.store().contact(contractor, "phone").getLong("id"));
            offerId = call(contractor, "POST", "/api/v1/orders/" + orderId + "/offers/",
                    RequestBody.create(MediaType.get("application/json"), offer.toString())).getLong("id");
        }
        return new Deals(customer, contractor, orderId, offerId);
    }

    static JSONObject call(JSONObject user, String method, String path, RequestBody body) throws Exception {
        String token;
        // The token is created while holding the store's lock, as the tests also do whenever they
        // touch the store.
        synchronized (TestServer.store()) {
            token = TestServer.store().newToken(user.getLong("id"));
        }
        Request request = new Request.Builder().url(TestServer.server().url() + path)
                .header("Authorization", "Token " + token).method(method, body).build();
        try (Response response = HTTP.newCall(request).execute()) {
            String text = response.body().string();
            // Any non-2xx status fails with the path, status and body, so a broken setup shows up
            // here and not as a later assertion.
            if (!response.isSuccessful()) throw new IllegalStateException(path + ": " + response.code() + " " + text);
            // An empty response body becomes an empty object, so callers can still read the
            // result.
            return text.isEmpty() ? new JSONObject() : new JSONObject(text);
        }
    }

    JSONObject serverOffer() {
        return TestServer.store().offers.get(offerId);
    }

    /** A screen of the app to start the next one from (the app starts them from its activities). */
    static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The activity that the given one started last, built from the intent it sent. */
    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        // Robolectric removes the intent it returns, so a second call sees the next launch, or
        // null when there was none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getName() + " to be started, got " + intent);
        }
        // setup takes the new activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup();
    }
}
