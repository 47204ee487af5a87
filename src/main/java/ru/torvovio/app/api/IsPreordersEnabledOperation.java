/*
 * Reads the server variable that says whether preorders are enabled, via an unauthenticated GET,
 * and passes the raw body to a Handler without parsing it. execute runs synchronously on the
 * calling thread, logs start, code and finish at debug level, and calls onFinish after onSuccess
 * or onError.
 */
package ru.torvovio.app.api;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class IsPreordersEnabledOperation extends TorvovioOperation {

    public IsPreordersEnabledOperation(OkHttpClient httpClient) {
        super(httpClient);
    }

    @Override
    public Request createRequest() {
        return new Request.Builder()
                .url(getUrl())
                .get()
                .build();
    }

    public void execute(Handler callback) {
        Request request = createRequest();
        Response response = null;

        int responseCode = 0;
        Exception ex = null;

        try {
            Timber.d(getOperationName() + " started");

            response = httpClient.newCall(request).execute();
            responseCode = response.code();

            String responseBody;

            Timber.d(getOperationName()  + " response code: " + responseCode);

            if (responseCode == 200) {
                responseBody = response.body().string();

                callback.onSuccess(responseBody);
            } else {
                // Non-200 responses are closed unread and reported with an IllegalStateException
                // that carries no message.
                response.close();
                callback.onError(responseCode, new IllegalStateException());
            }
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "error while performing " + getOperationName());

            ex = e;
        } finally {
            // Set only by the catch, so this call covers transport, runtime or Handler failures,
            // with code 0 if no response came back.
            if (ex != null) {
                callback.onError(responseCode, ex);
            }

            callback.onFinish();
            Timber.d(getOperationName() + " finished");
        }
    }

    @Override
    public String getPath() {
        return "/api/v1/variables/PREORDERS_ENABLED";
    }

    public interface Handler {
        void onSuccess(String responseBody);
        void onError(int httpErrorCode, Exception e);
        void onFinish();
    }
}
