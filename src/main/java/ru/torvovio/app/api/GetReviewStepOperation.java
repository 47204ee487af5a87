/*
 * Loads the step data for one offer with an authenticated GET and passes the raw body to a
 * Handler. The token given to the constructor goes into an Authorization header in createRequest.
 * execute runs the call synchronously, sorts the outcome into success, not found and other codes,
 * and then calls onFinish.
 */
package ru.torvovio.app.api;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.api.errors.UnknownError;

import timber.log.Timber;

public class GetReviewStepOperation extends TorvovioOperation {
    private static final String TAG = "GetReviewStepOp";
    private final long offerId;
    private String token;

    public GetReviewStepOperation(long offerId, String token, OkHttpClient httpClient) {
        super(httpClient);

        this.offerId = offerId;
        this.token = token;
    }

    @Override
    public Request createRequest() {
        Request.Builder builder = new Request.Builder()
                .url(getUrl())
                .get();

        // The value is "Token " followed by the raw token, e.g. "Token abc123"; a null token gives
        // "Token null".
        builder.addHeader("Authorization", "Token " + token);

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

            if (responseCode == 200) {
                responseBody = response.body().string();

                callback.onSuccess(responseBody);
            } else if (responseCode == 404) {
                // A 404 has its body closed unread before onError receives an UnknownError.
                response.body().close();
                callback.onError(responseCode, new UnknownError("GetOfferOperation failed"));
            } else {
                // Other codes are reported first; the body is then read only for the verbose log,
                // which also releases the response.
                callback.onError(responseCode, new UnknownError("GetOfferOperation failed"));

                String processedBody = response.body().string();
                Timber.v("error response: " + processedBody);
            }
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "error while performing " + getOperationName());

            ex = e;
        } finally {
            // Set only by the catch, which also takes exceptions thrown from the Handler itself;
            // they are reported with the last known code, or 0 if no response arrived.
            if (ex != null) {
                callback.onError(responseCode, ex);
            }

            callback.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    @Override
    public String getPath() {
        // Example: offerId 42 gives "/api/v2/orders/offer/42/step/".
        return "/api/v2/orders/offer/" + offerId + "/step/";
    }

    public interface Handler {
        void onSuccess(String responseBody);
        void onError(int httpErrorCode, Exception e);
        void onFinish();
    }
}
