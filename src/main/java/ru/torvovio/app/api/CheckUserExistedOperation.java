/*
 * Asks the server whether a user exists for a phone number with a plain GET that has no
 * Authorization header, and reports the outcome through Handler. execute blocks on the HTTP call.
 * It maps 200 to onSuccess with the body, 404 and 429 to their own exception types and any other
 * status to IllegalStateException, and it calls onFinish last in every case.
 */
package ru.torvovio.app.api;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import timber.log.Timber;

public class CheckUserExistedOperation extends TorvovioOperation {
    public interface Handler {
        void onSuccess(String response);

        void onError(int responseCode, Exception e);

        void onFinish();
    }

    public static class TooManyRequestsException extends Exception { }
    public static class NotFoundException extends Exception {  }

    private final String phone;

    /**
     * The phone string goes into the path exactly as given, because getPath does no encoding.
     */
    public CheckUserExistedOperation(OkHttpClient httpClient, String phone) {
        super(httpClient);
        this.phone = phone;
    }

    @Override
    public String getPath() {
        return new StringBuilder()
                .append("/api/v1/profile/actions/lookup_user/phone/")
                .append(phone)
                .toString();
    }

    @Override
    public Request createRequest() {
        return new Request.Builder()
                .url(getUrl())
                .get()
                .build();
    }

    public void execute(Handler handler) {
        Request request = createRequest();

        // Stays 0 when the call throws before a response arrives, so onError(0, exc) means no HTTP
        // status was received.
        int responseCode = 0;
        try {
            Timber.v(getOperationName() + " started");
            Response response = httpClient.newCall(request).execute();

            responseCode = response.code();

            Timber.i(getOperationName() + " response code: " + responseCode);
            // Non-200 bodies are never read, so they are closed here; for a 200, string() closes
            // the body after reading it.
            if (responseCode != 200) response.close();

            switch (responseCode) {
                case 200: {
                    ResponseBody responseBody = response.body();
                    String body = responseBody.string();
                    handler.onSuccess(body);
                    break;
                }

                case 404:
                    handler.onError(responseCode, new NotFoundException());
                    break;

                case 429:
                    handler.onError(responseCode, new TooManyRequestsException());
                    break;

                default:
                    handler.onError(responseCode, new IllegalStateException());
                    break;
            }

        } catch (IOException | RuntimeException exc) {
            Timber.e(exc, "error while performing " + getOperationName());
            handler.onError(responseCode, exc);

        } finally {
            handler.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }
}
