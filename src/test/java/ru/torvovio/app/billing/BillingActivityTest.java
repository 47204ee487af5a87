/*
 * Exercises BillingActivity's payment result against TestServer, entered through PaymentActivity
 * or BillingActivity.start. Robolectric's WebView loads nothing, so openPage posts to the server's
 * pay page for the user's newest bill and hands the final URL, after redirects, to the screen's
 * WebViewClient through onPageStarted; the result title is read after that. newestBill finds that
 * bill by scanning the store's bills under the store's lock. One test loads the page before and
 * after paying a second bill, the other resumes a bill started by a direct HTTP call.
 */
package ru.torvovio.app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.Ui;
import ru.torvovio.app.billing.mvp.PaymentActivity;

/** The payment page: it shows failure while the bill is unpaid and success once the provider has taken the money. */
@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {

    @Before
    public void setUp() {
        Screens.asOnADevice();
    }

    @After
    public void tearDown() {
        Screens.done();
    }

    @Test
    public void paymentPage_failsWhileUnpaid_andSucceedsOncePaid() throws Exception {
        Ui.tutorialSeen();
        JSONObject user = TestServer.newUser(2, "Борис", "boris@billing.test", "+79998000003", "secret1");
        TestServer.login(user);
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), PaymentActivity.class)).setup().get();
        Ui.waitUntil(() -> payment.content.getVisibility() == View.VISIBLE);
        // One second on the main looper lets the spinners report their selections before pay is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        payment.paymentButton.performClick();

        // BillingActivity is built from the intent that PaymentActivity started.
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class, shadowOf(payment).getNextStartedActivity()).setup().get();
        WebView web = billing.findViewById(R.id.webview);
        TextView result = billing.findViewById(R.id.button_bar_title);
        // olderThan of 0 accepts any bill the user owns.
        long firstBill = openPage(billing, web, user, 0);
        assertEquals(billing.getString(R.string.balance_refill_fail_dialog_title), result.getText().toString());
        // An unpaid bill leaves the balance at 0.
        assertEquals(0, user.getLong("balance"));

        // The right button on failure starts a new attempt; openPage then waits for a bill newer
        // than the first.
        billing.findViewById(R.id.btn_right).performClick();
        long secondBill = openPage(billing, web, user, firstBill);
        assertEquals(billing.getString(R.string.balance_refill_fail_dialog_title), result.getText().toString());
        // Pays the second bill on the server; the next openPage still picks it, as it stays the
        // newest bill and is newer than firstBill.
        TestServer.pay(secondBill);
        openPage(billing, web, user, firstBill);
        assertEquals(billing.getString(R.string.balance_refilled_success_dialog_title), result.getText().toString());
        assertEquals(500, user.getLong("balance"));
        // existing comment
        assertEquals(View.GONE, payment.content.getVisibility()); // the payment screen reloads after the deposit

        billing.findViewById(R.id.btn_right).performClick();
        // After success the right button finishes the screen.
        assertTrue(billing.isFinishing());
    }

    @Test
    public void resumedBill_opensItsPaymentPage() throws Exception {
        Ui.tutorialSeen();
        JSONObject user = TestServer.newUser(2, "Вера", "vera@billing.test", "+79998000004", "secret1");
        // login returns the token that the direct request sends in its Authorization header.
        String token = TestServer.login(user);
        // a top-up started earlier and left unpaid
        Request start = new Request.Builder().url(TestServer.server().url() + "/api/v1/billing/deposit/start")
                .header("Authorization", "Token " + token)
                .post(new FormBody.Builder().add("payment_type", "card_payonline").add("deposit_option", "1").build()).build();
        long bill;
        try (Response answer = new OkHttpClient().newCall(start).execute()) {
            // The bill id arrives as a string under payload.bill_id and is parsed to a long.
            bill = Long.parseLong(new JSONObject(answer.body().string()).getJSONObject("payload").getString("bill_id"));
        }

        BillingActivity.start(ApplicationProvider.getApplicationContext(), bill);
        // start launches from the application context, so the intent is read from the
        // application's shadow.
        Intent resume = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class, resume).setup().get();
        WebView web = billing.findViewById(R.id.webview);
        // The page opened is the bill started earlier, not a new one.
        assertEquals(bill, openPage(billing, web, user, 0));
        assertEquals(billing.getString(R.string.balance_refill_fail_dialog_title),
                ((TextView) billing.findViewById(R.id.button_bar_title)).getText().toString());
    }

    /**
     * Plays the WebView's part, which Robolectric doesn't: posts the page of the user's newest bill,
     * follows its redirects and reports the page it ends on to the screen's WebViewClient.
     */
    private static long openPage(BillingActivity billing, WebView web, JSONObject user, long olderThan) throws Exception {
        // Waits until the WebView is shown and the user owns a bill with an id above olderThan.
        Ui.waitUntil(() -> web.getVisibility() == View.VISIBLE && newestBill(user) > olderThan);
        long bill = newestBill(user);
        Request request = new Request.Builder().url(TestServer.server().url() + "/pay/" + bill)
                .post(RequestBody.create(null, "bill_id=" + bill)).build();
        try (Response page = new OkHttpClient().newCall(request).execute()) {
            // page.request is the request after OkHttp followed the redirects, so its URL is the
            // page the flow ends on.
            shadowOf(web).getWebViewClient().onPageStarted(web, page.request().url().toString(), null);
        }
        return bill;
    }

    private static long newestBill(JSONObject user) throws Exception {
        // Stays 0 if the user owns no bill; the highest id counts as the newest.
        long newest = 0;
        // Locks the store while iterating its bills.
        synchronized (TestServer.store()) {
            for (JSONObject bill : TestServer.store().bills.values()) {
                if (bill.getLong("owner") == user.getLong("id")) {
                    newest = Math.max(newest, bill.getLong("id"));
                }
            }
        }
        return newest;
    }
}
