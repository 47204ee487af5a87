/*
 * Covers two server flows: an anonymous order that stays unpublished until confirmed with the code
 * the server recorded, then closed by the token the confirmation returns; and a deposit that
 * answers with a payment page and changes the balance only after the bill is paid. The
 * confirmation token is the only credential the first test has after creating the order, so every
 * later call in it depends on that step. Server state is asserted directly through
 * TestServer.store().
 */
package ru.torvovio.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.OkHttpClient;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.api.billing.DepositStartOperation;
import ru.torvovio.app.api.errors.DetailedError;

/** Order confirmation by code, closing an order, and a deposit that stays unpaid until paid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrdersBillingApiTest {
    /**
     * One client for the operations built in this class.
     */
    private final OkHttpClient http = new OkHttpClient();

    @Test
    public void anonymousOrder_isConfirmedWithTheMailedCode_thenClosedByItsOwner() throws Exception {
        // A null token with e-mail and name makes ServerCalls post the order anonymously.
        Calls created = ServerCalls.createOrder(null, "Собрать шкаф", "olga@mail.test", "Ольга");
        long orderId = ServerCalls.orderId(created);
        // The anonymous create answers a SessionTokens as its first success, and it must carry a
        // CSRF token.
        assertNotNull(((SessionTokens) created.successes.get(0)).getCsrfToken());
        assertFalse(TestServer.store().orders.get(orderId).getBoolean("is_published"));

        ConfirmOrderOperation wrong = new ConfirmOrderOperation(http);
        wrong.setOrderId(orderId);
        // A code the server refuses; the failure must arrive as a DetailedError.
        wrong.setCode("0000");
        Calls refused = new Calls();
        wrong.execute(refused.handler(ConfirmOrderOperation.Handler.class));
        assertTrue(refused.errors.get(0) instanceof DetailedError);

        ConfirmOrderOperation confirm = new ConfirmOrderOperation(http);
        confirm.setOrderId(orderId);
        // The code the server recorded for this order, looked up under "order:" plus the order id.
        confirm.setCode(TestServer.code("order:" + orderId));
        Calls confirmed = new Calls();
        confirm.execute(confirmed.handler(ConfirmOrderOperation.Handler.class));
        // The confirmation answers a token that stands in for the owner's login in the calls
        // below.
        String token = new JSONObject(confirmed.body()).getString("token");
        assertTrue(TestServer.store().orders.get(orderId).getBoolean("is_published"));

        Calls mixed = new Calls();
        new GetOrderMixedOperation(orderId, token, http).execute(mixed.handler(GetOrderMixedOperation.Handler.class));
        assertNotNull(mixed.successes.get(0));
        JSONObject details = new JSONObject(mixed.body()).getJSONObject("order_details");
        assertEquals("Собрать шкаф", details.getString("title"));
        // ServerCalls attaches exactly one picture, so the order details list one.
        assertEquals(1, details.getJSONArray("pics").length());

        OrderActivationOperation close = new OrderActivationOperation(token, orderId, http);
        // false deactivates the order, which the store shows as is_active false.
        close.setOrderActivation(false);
        Calls closed = new Calls();
        close.execute(closed.handler(OrderActivationOperation.Handler.class));
        assertEquals(1, closed.successes.size());
        assertFalse(TestServer.store().orders.get(orderId).getBoolean("is_active"));
    }

    @Test
    public void depositStart_answersAPaymentPage_andTheBalanceGrowsOnlyOncePaid() throws Exception {
        JSONObject master = TestServer.newUser(2, "Игорь", "igor@mail.test", "+79990002001", "secret1");
        String token = TestServer.store().newToken(master.getLong("id"));
        DepositStartOperation op = new DepositStartOperation(token, http);
        op.setPaymentType("bank_card");
        op.setDepositOption(1);
        op.setEnableRebill(false);
        Calls calls = new Calls();
        op.execute(calls.handler(DepositStartOperation.Handler.class));
        JSONObject payment = new JSONObject(calls.body());
        // The payment page is served by the test server itself, so target_url starts with its base
        // URL.
        assertTrue(payment.getString("target_url").startsWith(TestServer.server().url()));
        // Before payment the balance is 0.
        assertEquals(0, master.getLong("balance"));

        // The bill id arrives as a string inside payload and is parsed to a long for
        // TestServer.pay.
        TestServer.pay(Long.parseLong(payment.getJSONObject("payload").getString("bill_id")));
        Calls profile = new Calls();
        // ALL_FIELDS requests the full profile, which includes the balances block.
        new GetProfileOperation(token, http, GetProfileOperation.ALL_FIELDS).execute(profile.handler(GetProfileOperation.Handler.class));
        // After paying the bill started with deposit option 1, sum_amount reads "500", compared as
        // a string.
        assertEquals("500", new JSONObject(profile.body()).getJSONObject("balances").getString("sum_amount"));
    }
}
