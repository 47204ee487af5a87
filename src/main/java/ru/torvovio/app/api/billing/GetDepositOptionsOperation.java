/*
 * Fetches the deposit options with an authenticated GET and hands the raw response text to a
 * callback. execute runs the call synchronously on the calling thread and does not parse the body,
 * leaving that to the caller. Errors carry only the HTTP code in a generic message, and onFinish
 * always runs last.
 */
package ru.torvovio.app.api.billing;

import android.util.Log;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.UnknownError;
import ru.torvovio.app.UiRequestHelper;

public class GetDepositOptionsOperation extends TorvovioOperation {

    private static final String TAG = "GetDepositOptionsOp";

    public interface Handler {
        void onSuccess(String responseBody);
        void onError(int responseCode, Exception e);
        void onFinish();
    }

    private String token;

    public GetDepositOptionsOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    @Override
    public Request createRequest() {

        Request.Builder requestBuilder = new Request.Builder()
                .url(getUrl())
                .get();

        return UiRequestHelper.buildWithHeader(new StringBuilder("Token "), token, requestBuilder, "Authorization");
    }

    public void execute(Handler handler) {

        Request request = createRequest();
        Response response;
        // Remains 0 when the call throws before a response, and that 0 is what onError receives.
        int responseCode = 0;
        String responseBody;


        try {
            getOperationName();
            response = httpClient.newCall(request).execute();
            responseCode = response.code();
            Log.i(TAG, getOperationName() + " response code: " + responseCode);

            // Only code 200 is success; the body text is passed on unchanged.
            if (responseCode == 200) {
                responseBody = response.body().string();
                handler.onSuccess(responseBody);

            } else {
                // The message holds just the operation name and code; the server's error body is
                // not examined.
                handler.onError(responseCode, new UnknownError("Error executing " + getOperationName() + " code: " + responseCode));
                // The body is read after onError only to consume and close it; the text is
                // discarded.
                response.body().string();
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "error while performing " + getOperationName(), e);
            handler.onError(responseCode, e);
        } finally {
            handler.onFinish();
            getOperationName();
        }
    }

    @Override
    public String getPath() {
        // The query string is part of the path itself and requests the added_fields min_budget and
        // max_budget.
        return "/api/v1/billing/deposit/options/?added_fields=min_budget,max_budget";
    }

}
