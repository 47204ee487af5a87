/*
 * Deletes a saved order filter by id with an authenticated DELETE on the v1 filters path. Only 204
 * counts as success; every other status goes to onError with a null exception, and onFinish runs
 * after every outcome.
 */
package ru.torvovio.app.api;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import ru.torvovio.app.UiRequestHelper;

import timber.log.Timber;

public class DeleteOrderFilterOperation extends TorvovioOperation {
    public interface Handler {
        void onSuccess(String response);

        void onError(int responseCode, Exception e);

        void onFinish();
    }

    private static final String TAG = "DeleteOrderFilterOp";
    /**
     * Stays 0 until setFilterId runs; getPath reads it when the request is built.
     */
    private long filterId;
    private String token;

    public DeleteOrderFilterOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    @Override
    public String getPath() {
        return new StringBuilder()
                .append("/api/v1/orders/filters/")
                .append(filterId)
                .toString();
    }

    @Override
    public Request createRequest() {
        Request.Builder request =
                new Request.Builder()
                        .url(getUrl())
                        .delete();

        // The helper receives the "Token " prefix, the token and the header name Authorization,
        // and it returns the built request.
        return UiRequestHelper.buildWithHeader(
                new StringBuilder().append("Token "),
                token,
                request,
                "Authorization");
    }

    public void execute(Handler handler) {
        Request request = createRequest();

        int responseCode = 0;
        try {
            Timber.v(getOperationName() + " started");
            Response response = httpClient.newCall(request).execute();

            responseCode = response.code();

            Timber.i(getOperationName() + " response code: " + responseCode);

            // A 204 carries no content, so onSuccess normally receives an empty string.
            if (responseCode == 204) {
                ResponseBody responseBody = response.body();
                final String body = responseBody.string();
                handler.onSuccess(body);

            } else {
                // onError runs before the error body is read for logging; if that read throws, the
                // catch below calls onError a second time.
                handler.onError(responseCode, null);
                Timber.v("error response: " + response.body().string());
            }

        } catch (IOException | RuntimeException exc) {
            Timber.e(exc, "error while performing " + getOperationName());
            handler.onError(responseCode, exc);

        } finally {
            handler.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    public void setFilterId(long filterId) {
        this.filterId = filterId;
    }
}
