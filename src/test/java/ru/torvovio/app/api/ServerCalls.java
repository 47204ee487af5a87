/*
 * Posts orders and offers the way the app's forms fill them, for the API tests in this package.
 * Each call builds its operation with a fresh OkHttpClient, runs it with a Calls handler and
 * returns the Calls so the test can read either the body or the error. createOrder switches
 * between a customer's order and an anonymous one on whether a token is given; orderId pulls the
 * new order's id back out of the result.
 */
package ru.torvovio.app.api;

import android.content.Context;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import okhttp3.OkHttpClient;
import ru.torvovio.app.api.customer.CreateOrUpdateOrderOperation;
import ru.torvovio.app.database.AttachItem;

/** Orders and offers posted as the order form and the offer form post them. */
final class ServerCalls {
    /**
     * Only static helpers; no instances.
     */
    private ServerCalls() {
    }

    /** Creates an order as the token's customer, or anonymously with email and name when token is null. */
    static Calls createOrder(String token, String title, String... emailAndName) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File picture = File.createTempFile("order", ".jpg");
        // A temp .jpg with four bytes becomes the order's single picture.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});
        AttachItem attach = new AttachItem();
        attach.setUri(Uri.fromFile(picture));
        CreateOrUpdateOrderOperation.Params params = new CreateOrUpdateOrderOperation.Params();
        params.setTitle(title);
        params.setDetails("Кухня, 6 м²");
        params.setBudgetCategory(2);
        params.setOsmId(1);
        // Coordinates are passed as strings.
        params.setLatLon("55.75", "37.61");
        params.setAddress("Москва");
        // The "any time" option leaves both dates null.
        params.setStartDates(CreateOrUpdateOrderOperation.START_DATE_OPTION_ANY_TIME, null, null);
        params.setPictures(Collections.singletonList(attach));
        // With no token, emailAndName must hold the e-mail at index 0 and the name at index 1;
        // with a token the extra arguments are ignored.
        if (token == null) {
            params.setUserEmail(emailAndName[0]);
            params.setUserName(emailAndName[1]);
        }
        // A fresh client per call, with the application Context the operation takes.
        CreateOrUpdateOrderOperation op = new CreateOrUpdateOrderOperation(token, new OkHttpClient(), context);
        op.setParams(params);
        Calls calls = new Calls();
        op.execute(calls.handler(CreateOrUpdateOrderOperation.Handler.class));
        return calls;
    }

    /** Sends an offer the way SendOfferActivity does. */
    static Calls sendOffer(long orderId, String token, long minPrice) {
        SendOfferOperation op = new SendOfferOperation(orderId, token, new OkHttpClient());
        SendOfferOperation.Params params = new SendOfferOperation.Params();
        params.setMinPrice(minPrice);
        // The price range is the given minimum up to twice it, e.g. 1000 gives 1000–2000; the term
        // is 1 to 3 days.
        params.setMaxPrice(minPrice * 2);
        params.setMinDays(1);
        params.setMaxDays(3);
        params.setQuestions("Когда удобно посмотреть?");
        op.setParams(params);
        Calls calls = new Calls();
        op.execute(calls.handler(SendOfferOperation.Handler.class));
        return calls;
    }

    /**
     * Parses the id field from a create call's response body; it throws if the body is not JSON
     * with an id.
     */
    static long orderId(Calls created) throws Exception {
        return new JSONObject(created.body()).getLong("id");
    }
}
