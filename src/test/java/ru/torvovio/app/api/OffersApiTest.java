/*
 * Runs the customer–contractor exchange on one order against TestServer: a contractor posts an
 * offer, a duplicate and a customer's own offer are refused, the customer reads the offer, flags
 * it and opens a contact. Orders and offers are posted through ServerCalls, which returns Calls
 * collectors; the other operations report through Calls handlers, and the contact's effect is
 * checked in the server's message store under the offer's thread id.
 */
package ru.torvovio.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import okhttp3.OkHttpClient;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.api.customer.OpenContactOperation;
import ru.torvovio.app.api.customer.SetOfferFlagsOperation;
import ru.torvovio.app.api.errors.DetailedError;

/** Orders, offers and their flags, the opened contact and the offer's chat thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OffersApiTest {
    /**
     * Shared by the operations built here; ServerCalls makes its own clients.
     */
    private final OkHttpClient http = new OkHttpClient();

    @Test
    public void contractorSendsAnOffer_customerFlagsItAndOpensTheContactInItsThread() throws Exception {
        JSONObject customer = TestServer.newUser(1, "Анна", "anna.offers@mail.test", "+79990001001", "secret1");
        JSONObject master = TestServer.newUser(2, "Сергей", "sergey@mail.test", "+79990001002", "secret1");
        String customerToken = TestServer.store().newToken(customer.getLong("id"));
        String masterToken = TestServer.store().newToken(master.getLong("id"));
        // No e-mail or name is passed, so the order is created as the token's customer.
        long orderId = ServerCalls.orderId(ServerCalls.createOrder(customerToken, "Положить плитку"));

        Calls sent = ServerCalls.sendOffer(orderId, masterToken, 1000);
        JSONObject offer = new JSONObject(sent.body());
        assertEquals(orderId, offer.getLong("order"));
        // A second offer from the same contractor on the same order must fail with 400 carrying a
        // DetailedError, not a plain error.
        Calls again = ServerCalls.sendOffer(orderId, masterToken, 1000);
        assertEquals(400, again.errorCode);
        assertTrue(again.errors.get(0) instanceof DetailedError);
        // The order's own customer may not offer on it: 403.
        assertEquals(403, ServerCalls.sendOffer(orderId, customerToken, 1000).errorCode);

        Calls read = new Calls();
        // Read back as the customer; the response embeds the contractor, whose full_name must
        // match the user created above.
        new GetOfferOperation(orderId, offer.getLong("id"), customerToken, http).execute(read.handler(GetOfferOperation.Handler.class));
        assertEquals("Сергей", new JSONObject(read.body()).getJSONObject("contractor").getString("full_name"));

        SetOfferFlagsOperation flags = new SetOfferFlagsOperation(customerToken, http);
        flags.setOrderId(orderId);
        flags.setOfferId(offer.getLong("id"));
        // One flag; the response echoes the offer's customer_flags array, checked by its JSON text
        // containing the flag name.
        flags.setFlags(Collections.singletonList("favorite"));
        Calls flagged = new Calls();
        flags.execute(flagged.handler(SetOfferFlagsOperation.Handler.class));
        assertTrue(new JSONObject(flagged.body()).getJSONArray("customer_flags").toString().contains("favorite"));

        OpenContactOperation open = new OpenContactOperation(customerToken, http);
        OpenContactOperation.Params params = new OpenContactOperation.Params();
        params.setOrderId(orderId);
        params.setOfferId(offer.getLong("id"));
        // The contact id is the customer's phone contact as held in the server store.
        params.setContactId(TestServer.store().contact(customer, "phone").getLong("id"));
        params.setText("Позвоните мне");
        open.setParams(params);
        Calls opened = new Calls();
        open.execute(opened.handler(OpenContactOperation.Handler.class));
        assertTrue(new JSONObject(opened.body()).getBoolean("contact_shown"));
        // The thread id comes from the offer as first sent; the opened contact's text must be the
        // thread's second message, at index 1.
        String thread = offer.getString("thread_id");
        assertEquals("Позвоните мне", TestServer.store().messages.get(thread).get(1).getString("text"));
    }
}
