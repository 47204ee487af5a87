/*
 * Switches an order's active flag on the server with an authenticated PUT to the order's URL. The
 * flag starts as true and can be changed with setOrderActivation. That call must come before
 * execute, because createRequest reads the flag when execute starts. execute runs synchronously,
 * treats only 204 as success, reports to the Handler, then calls onFinish.
 */
package ru.torvovio.app.api;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class OrderActivationOperation extends TorvovioOperation {
    private static final String TAG = "OrderActivationOperation";
    private long orderId;
    private String token;
    private boolean activation = true;

    public OrderActivationOperation(String token, long orderId, OkHttpClient httpClient) {
        super(httpClient);

        this.token = token;
        this.orderId = orderId;
    }

    @Override
    public Request createRequest() {
        // Body example: with activation set to false this sends {"is_active":false}.
        JSONObject json = new JSONObject();
        try {
            json.put("is_active", activation);
        } catch (JSONException e) {
            // Rethrown unchecked; since execute calls createRequest before its try, this would
            // leave execute with no Handler call.
            throw new RuntimeException("error creating " + getOperationName() + "request", e);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());

        Request.Builder builder = new Request.Builder()
                .url(getUrl())
                .method("PUT", body);

        // header() replaces any earlier Content-Type entry on the builder, while the body itself
        // was created with the application/json media type.
        builder.addHeader("Authorization", "Token " + token)
                .header("Content-Type", "application/javascript");

        return builder.build();
    }

    public void execute(Handler callback) {
        Request request = createRequest();
        Response response = null;

        int responseCode = 0;
        Exception ex = null;

        try {
            Timber.v(getOperationName() + " started");

            response = httpClient.newCall(request).execute();
            responseCode = response.code();

            String responseBody;

            Timber.i(getOperationName()  + " response code: " + responseCode);

            // Only 204 counts as success, so a 200 goes to onError; a 204 carries no content, so
            // onSuccess usually gets an empty string.
            if (responseCode == 204) {
                responseBody = response.body().string();

                callback.onSuccess(responseBody);
            } else {
                // onError receives a null exception; the body is read afterwards only for the
                // verbose log, which also releases the response.
                callback.onError(responseCode, null);

                String processedBody = response.body().string();
                Timber.v("error response: " + processedBody);
            }
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "error while performing " + getOperationName());

            ex = e;
        } finally {
            if (ex != null) {
                callback.onError(responseCode, ex);
            }

            callback.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    @Override
    public String getPath() {
        // Example: orderId 42 gives "/api/v1/orders/42", with no trailing slash.
        return "/api/v1/orders/" + orderId;
    }

    public void setOrderActivation(boolean b) {
        activation = b;
    }

    public interface Handler {
        void onSuccess(String responseBody);
        void onError(int httpErrorCode, Exception e);
        void onFinish();
    }
}
