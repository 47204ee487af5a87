/*
 * Fetches one page of order reviews for a category with an unauthenticated GET and hands the raw
 * response text to a Handler. execute builds the request through createRequest, whose URL comes
 * from the base class's getUrl and so from getPath here. It then runs the call synchronously on
 * the calling thread and reports through onSuccess or onError, then onFinish.
 */
package ru.torvovio.app.api;

import android.net.Uri;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class GetReviewByCategoryOperation extends TorvovioOperation {

    private final long categoryId;
    private final int page, pageSize;

    public GetReviewByCategoryOperation(OkHttpClient httpClient, long categoryId, int page, int pageSize) {
        super(httpClient);

        this.page = page;
        this.pageSize = pageSize;
        this.categoryId = categoryId;
    }

    @Override
    public Request createRequest() {
        return new Request.Builder()
                .url(getUrl())
                .get()
                .build();
    }

    public void execute(Handler callback) {
        // createRequest runs before the try, so an exception thrown there leaves execute without
        // any Handler call.
        Request request = createRequest();
        Response response = null;

        // Stays 0 if the call throws before a response arrives, so onError then receives code 0.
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
                // Non-200 responses are closed unread and reported with an IllegalStateException
                // that carries no message.
                response.close();
                callback.onError(responseCode, new IllegalStateException());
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
        // Example: categoryId 7, pageSize 20 and page 1 give
        // "/api/v1/orders/reviews/?categories_id=7&page_size=20&page=1"; the builder has no scheme
        // or host, so only path and query come out.
        Uri.Builder builder = new Uri.Builder()
                .path("/api/v1/orders/reviews/");

        builder.appendQueryParameter("categories_id", String.valueOf(categoryId));
        builder.appendQueryParameter("page_size", String.valueOf(pageSize));
        builder.appendQueryParameter("page", String.valueOf(page));

        return builder.toString();
    }

    /**
     * All three methods run on the thread that called execute.
     */
    public interface Handler {
        void onSuccess(String responseBody);
        void onError(int httpErrorCode, Exception e);
        void onFinish();
    }
}
