/*
 * Fetches work categories with an unauthenticated GET and passes the raw response text to a
 * Handler. The flag given to the constructor chooses between the root list and the full list.
 * execute builds the request via createRequest and getPath, runs it synchronously on the caller's
 * thread, reports through onSuccess or onError, then calls onFinish.
 */
package ru.torvovio.app.api;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class GetWorkCategoriesOperation extends TorvovioOperation {
    private final boolean isRoot;

    public GetWorkCategoriesOperation(OkHttpClient httpClient, boolean isRoot) {
        super(httpClient);

        this.isRoot = isRoot;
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
            Timber.v(getOperationName() + " started");

            response = httpClient.newCall(request).execute();
            responseCode = response.code();

            String responseBody;

            Timber.i(getOperationName()  + " response code: " + responseCode);

            if (responseCode == 200) {
                responseBody = response.body().string();

                callback.onSuccess(responseBody);
            } else {
                // For non-200 codes only the body is closed; the Handler receives an
                // IllegalStateException with no message.
                response.body().close();
                callback.onError(responseCode, new IllegalStateException());
            }
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "error while performing " + getOperationName());

            // Any failure caught here is reported in the finally block, with responseCode still 0
            // if no response arrived.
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
        // true selects the root-category path and false the full one; neither adds query
        // parameters.
        return isRoot ?
                "/api/v1/catalog/root_categories/" : //true
                "/api/v1/catalog/categories/"; //false
    }

    public interface Handler {
        void onSuccess(String responseBody);
        void onError(int httpErrorCode, Exception e);
        void onFinish();
    }
}
