/*
 * Drives the contractor's fast-call screen with Robolectric against the shared test server and
 * checks the leads the store holds. The fastCall helper logs the contractor in, lets
 * LeadCallActivity.makeFastCall build the launch intent from a bare host activity, and returns
 * that intent. Each test then builds the call screen from it. The first test writes a completed
 * status into the stored lead, advances the main looper so the screen's next poll sees it, and
 * checks that the log stops growing. The second takes the server offline so the start fails, then
 * checks that call-again creates the lead.
 */
package ru.torvovio.app.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.Ui;
import ru.torvovio.app.database.CustomerInfoItem;
import ru.torvovio.app.superleads.LeadCallActivity;
import ru.torvovio.stubserver.StubServer;

/** A contractor's fast call to a customer through the server, with its status polled until it ends. */
@RunWith(RobolectricTestRunner.class)
public class LeadCallTest {

    /**
     * Returns the first stored lead whose "order" equals the given id, or null while none exists.
     * A lead without that field reads as 0 through optLong, so it matches only order id 0. The
     * scan holds the store's monitor, as every store reader here does, so it never iterates while
     * another holder of that lock changes the map.
     */
    private static JSONObject leadOfOrder(long orderId) {
        synchronized (TestServer.store()) {
            for (JSONObject lead : TestServer.store().leads.values()) {
                if (lead.optLong("order") == orderId) {
                    return lead;
                }
            }
        }
        return null;
    }

    /** The contractor's fast call to the customer's order, started as OrderFragment starts it: the call screen's intent. */
    private static Intent fastCall(JSONObject customer, JSONObject order, JSONObject contractor) throws Exception {
        // Logs in before anything is built, so every later step of the test runs under the
        // contractor's login.
        TestServer.login(contractor);
        // The second entry of the contractor's contacts is used as the phone. Both its id and its
        // value go to makeFastCall.
        JSONObject phone = contractor.getJSONArray("contacts").getJSONObject(1);
        // The customer card comes from a JSON object holding only these fields. Region, order
        // count, type and the empty picture are fixed test values, not read from the customer.
        CustomerInfoItem info = CustomerInfoItem.from(StubServer.obj("id", customer.getLong("id"), "full_name",
                customer.getString("full_name"), "region", "Москва", "total_orders", 1, "type", 1, "picture", ""));
        // The bare activity is only the context that makeFastCall starts from. Its shadow records
        // the intent it starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LeadCallActivity.makeFastCall(host, order.getLong("id"), phone.getLong("id"), info, phone.getString("value"));
        // Takes the next recorded intent off the host's shadow. The result is null if makeFastCall
        // started nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void fastCall_pollsItsStatus_untilTheCallIsCompleted() throws Exception {
        JSONObject customer = TestServer.newUser(1, "Инна", "inna@ordersb.test", "+79994000041", "secret1");
        JSONObject order = OrderEditTest.orderOf(customer, "Сварка ворот").put("allow_fast_call", true);
        JSONObject contractor = TestServer.newUser(2, "Егор", "egor@ordersb.test", "+79994000042", "secret1");

        // After setup() brings the screen up, a stored lead for this order is the sign that the
        // call request reached the server.
        LeadCallActivity call = Robolectric.buildActivity(LeadCallActivity.class, fastCall(customer, order, contractor)).setup().get();
        Ui.waitUntil(() -> leadOfOrder(order.getLong("id")) != null);
        // While the lead has no completed status, the success text stays hidden.
        assertEquals(View.GONE, call.successText.getVisibility());
        // the telephony reports the finished conversation; the next poll, 10 s later, sees it
        leadOfOrder(order.getLong("id")).put("last_voice_call_status", StubServer.obj("id", 100, "name", "completed"));
        // Ten simulated seconds on the main looper run the delayed poll without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        Ui.waitUntil(() -> call.successText.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, call.closeBtn.getVisibility());
        // The log size after success is the baseline. The assertion below treats any new line as a
        // further poll.
        int polls = TestServer.store().logLines.size();
        // Thirty simulated seconds would span three ten-second polls. The short real sleep gives a
        // request already under way time to be logged before the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Thread.sleep(200);
        assertEquals("polling stopped", polls, TestServer.store().logLines.size());
        call.closeBtn.performClick();
        assertEquals(true, call.isFinishing());
    }

    @Test
    public void fastCallWhoseStartFailed_callAgainRepeatsTheFastCall() throws Exception {
        JSONObject customer = TestServer.newUser(1, "Лада", "lada@ordersb.test", "+79994000043", "secret1");
        JSONObject order = OrderEditTest.orderOf(customer, "Покраска забора").put("allow_fast_call", true);
        JSONObject contractor = TestServer.newUser(2, "Марк", "mark@ordersb.test", "+79994000044", "secret1");
        Intent fastCall = fastCall(customer, order, contractor);

        // Offline makes the screen's first request fail, so call-again appears. The finally block
        // restores the flag even when the wait times out.
        TestServer.server().offline = true;
        LeadCallActivity call = Robolectric.buildActivity(LeadCallActivity.class, fastCall).setup().get();
        try {
            Ui.waitUntil(() -> call.callAgainBtn.getVisibility() == View.VISIBLE);
        } finally {
            TestServer.server().offline = false;
        }
        // With the server back, call-again repeats the request, and a stored lead for the order
        // proves it arrived.
        call.callAgainBtn.performClick();
        Ui.waitUntil(() -> leadOfOrder(order.getLong("id")) != null);
    }
}
