/*
 * Fetches one contractor offer by offerId with a blocking GET and hands the raw JSON to a Handler.
 * createRequest passes the token with a "Token " prefix to UiRequestHelper for the Authorization
 * header. execute runs on the calling thread. It sends a 200 body to onSuccess and any other
 * status, IOException or RuntimeException to onError, then calls onFinish from the finally block.
 */
package ru.torvovio.app.api;

import helpers.StringBuilderHelper;

import android.util.Log;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.UiRequestHelper;

public class GetOfferSummaryOperation extends TorvovioOperation {
    private static final String TAG = "GetOfferSummaryOp";

    public interface Handler {
        void onSuccess(String json);

        /**
         * errorCode is the HTTP status, or 0 when the call failed before any response arrived.
         */
        void onError(int errorCode,
                     Exception e);

        void onFinish();
    }

    private String token;
    private final long offerId;

    public GetOfferSummaryOperation(final long offerId, final String token, final OkHttpClient client) {
        super(client);
        this.offerId = offerId;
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
        // Stays 0 if newCall(...).execute() throws, so onError then receives 0 instead of a
        // status.
        int code = 0;

        try {
            getOperationName();
            Response response = httpClient.newCall(request).execute();
            code = response.code();

            Log.i(TAG, getOperationName() + " response code: " + code);
            if (code == 200) {
                handler.onSuccess(response.body().string());

            } else {
                // Non-200 responses get no parsed error; the status appears only in the
                // UnknownError message.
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
        // buildIdPath combines the offers prefix, offerId and a query suffix that asks for the
        // limitations field.
        return StringBuilderHelper.buildIdPath(StringBuilderHelper.create("/api/v1/contractors/offers/"), offerId, "?added_fields=limitations");
    }
}
