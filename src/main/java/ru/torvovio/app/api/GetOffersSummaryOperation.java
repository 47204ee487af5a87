/*
 * Fetches the summary of the contractor's offers, which needs no id, with a blocking,
 * token-authenticated GET and reports the raw JSON through a Handler. execute runs on the calling
 * thread. A 200 body goes to onSuccess and any other status to onError as an UnknownError naming
 * the status. An IOException or RuntimeException goes to onError with the code seen so far, and
 * onFinish is called from finally afterwards.
 */
package ru.torvovio.app.api;

import helpers.StringBuilderHelper;

import android.util.Log;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.UiRequestHelper;

public class GetOffersSummaryOperation extends TorvovioOperation {
    private static final String TAG = "GetOffersSummaryOp";

    public interface Handler {
        void onSuccess(String json);

        void onError(int errorCode,
                     Exception e);

        void onFinish();
    }

    private String token;

    public GetOffersSummaryOperation(final String token, final OkHttpClient client) {
        super(client);
        this.token = token;
    }

    @Override
    public Request createRequest() {
        Request.Builder builder = new Request
                .Builder()
                .url(getUrl())
                .get();

        return UiRequestHelper.buildWithHeader(StringBuilderHelper.create("Token "), token, builder, "Authorization");
    }

    public void execute(final Handler handler) {
        Request request = createRequest();
        // 0 marks a failure before any response, because it is replaced only once a status has
        // been read.
        int code = 0;

        try {
            getOperationName();
            Response response = httpClient.newCall(request).execute();
            code = response.code();

            Log.i(TAG, getOperationName() + " response code: " + code);
            if (code == 200) {
                handler.onSuccess(response.body().string());

            } else {
                handler.onError(code, new ru.torvovio.app.api.errors.UnknownError("Error executing " + getOperationName() + " code: " + code));
                // read and discard the error body
                response.body().string();
            }

        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "error while performing " + getOperationName(), e);
            handler.onError(code, e);

        } finally {
            handler.onFinish();
            getOperationName();
        }
    }

    @Override
    public String getPath() {
        // Fixed path; the query asks for the limitations field to be included.
        return "/api/v1/contractors/offers/summary?added_fields=limitations";
    }
}
