/*
 * Fetches one order by id with a blocking GET that carries no Authorization header, and reports
 * through a Handler. It passes the raw JSON on 200, or an exception on failure, then calls
 * onFinish from the finally block.
 */
package ru.torvovio.app.api;

import helpers.StringBuilderHelper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class GetOrderOperation extends TorvovioOperation {
    public interface Handler {
        void onSuccess(String json);

        void onError(int errorCode, Exception e);

        void onFinish();
    }

    private final long id;

    public GetOrderOperation(OkHttpClient client, long id) {
        super(client);
        this.id = id;
    }

    @Override
    public Request createRequest() {
        Request.Builder builder = new Request.Builder()
                .url(this.getUrl())
                .get();

        return builder.build();
    }

    public void execute(Handler handler) {
        Request request = createRequest();
        Response response;
        // Remains 0 when the call throws before a status is known, and onError then receives 0.
        int code = 0;

        try {
            Timber.v(getOperationName() + " started");
            response = httpClient.newCall(request).execute();

            code = response.code();
            Timber.i(getOperationName() + " response code: " + code);
            if(code == 200) {
                handler.onSuccess(response.body().string());
                // Returning inside try still runs the finally block, so onFinish follows
                // onSuccess.
                return;
            }
            // Any non-200 status is reported with a message-less IllegalStateException, and the
            // error body is closed unread.
            response.body().close();
            handler.onError(code, new IllegalStateException());

        } catch (IOException | RuntimeException e) {
            Timber.e(e, "error while performing " + getOperationName());
            // Also reached when reading the 200 body fails, in which case code is already 200 and
            // onSuccess was not called.
            handler.onError(code, e);

        } finally {
            handler.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    @Override
    public String getPath() {
        // For id 42 the path is "/api/v1/orders/42".
        return StringBuilderHelper.create("/api/v1/orders/").append(id).toString();
    }
}
