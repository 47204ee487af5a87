/*
 * Fetches billing balances with an authenticated GET that carries an amount query parameter. A 200
 * body goes to onSuccess. Other statuses close the body unread and call onError with a null
 * exception, and onFinish follows every outcome.
 */
package ru.torvovio.app.api;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import ru.torvovio.app.UiRequestHelper;

import timber.log.Timber;

public class GetBalancesOperation extends TorvovioOperation {
    /**
     * An abstract class rather than an interface, so callers may skip onFinish, whose default does
     * nothing.
     */
    public static abstract class Handler {
        public abstract void onSuccess(String response);

        public abstract void onError(int responseCode, Exception e);

        public void onFinish() {
        }
    }

    private static final String TAG = "GetBalancesOperation";
    private final String token;
    /**
     * Sent with every request: left unset it yields /api/v1/billing/balances/?amount=0, and
     * setAmount(150) yields ?amount=150.
     */
    private long amount = 0;

    public GetBalancesOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    @Override
    public String getPath() {
        return new StringBuilder()
                .append("/api/v1/billing/balances/")
                .append("?amount=").append(amount)
                .toString();
    }

    @Override
    public Request createRequest() {
        Request.Builder request = new Request.Builder();
        request = request.url(getUrl());
        request = request.get();
        request = UiRequestHelper.appendHeader(new StringBuilder().append("Token "), token, request, "Authorization");

        return request.build();
    }

    public void execute(Handler handler) {
        Request request = createRequest();

        int responseCode = 0;
        try {
            Timber.v(getOperationName() + " started");
            Response response = httpClient.newCall(request).execute();

            responseCode = response.code();

            Timber.i(getOperationName() + " response code: " + responseCode);

            if (responseCode == 200) {
                ResponseBody responseBody = response.body();
                final String body = responseBody.string();
                handler.onSuccess(body);

            } else {
                // The error body is closed without being read, since nothing here logs or parses
                // it.
                response.body().close();
                handler.onError(responseCode, null);
            }

        } catch (IOException | RuntimeException exc) {
            Timber.e(exc, "error while performing " + getOperationName());
            handler.onError(responseCode, exc);

        } finally {
            // Runs after onSuccess or onError, and also when one of those callbacks throws a
            // RuntimeException, which the catch reports through onError.
            handler.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
