/*
 * Freezes offers in bulk with one authorized PUT to the collection's /freeze path; the request
 * names no offer ids and carries only an empty JSON object. execute runs the call synchronously
 * and passes the raw body to onSuccess on status 200. Otherwise the body goes to
 * DetailedError.parse, and its result goes to onError with the status. IOException and
 * RuntimeException are caught and sent to onError as well, and onFinish follows.
 */
package ru.torvovio.app.offers.freeze;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

public class FreezeOffersBulkOperation extends TorvovioOperation {
    public static final String TAG = "FreezeOffersBulkOp";

    private String token;

    public FreezeOffersBulkOperation(String token, OkHttpClient client) {
        super(client);
        this.token = token;
    }

    @Override
    public String getPath() {
        return "/api/v1/contractors/offers/freeze";
    }

    @Override
    public Request createRequest() {
        JSONObject requestBody = new JSONObject();
        RequestBody rb = RequestBody.create(MediaType.parse("application/json"), requestBody.toString());
        return new Request.Builder()
                .url(getUrl())
                .addHeader("Authorization", "Token " + token)
                .put(rb)
                .build();
    }

    public void execute(Handler handler) {
        Request request = createRequest();
        // Holds the status once it is known; stays 0 when newCall(...).execute() throws, so the
        // handler sees code 0 for transport failures.
        int responseCode = 0;
        try {
            Log.v(TAG, getOperationName() + " started");
            Response response = httpClient.newCall(request).execute();
            responseCode = response.code();
            Log.i(TAG, getOperationName() + " response code: " + responseCode);
            String responseBody = response.body().string();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                handler.onSuccess(responseBody);
            } else {
                Exception error = DetailedError.parse(responseBody);
                handler.onError(responseCode, error);
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "error while performing " + getOperationName(), e);
            handler.onError(responseCode, e);
        } finally {
            // Runs whenever the try block was entered, even if a handler callback throws, so it is
            // the one callback reached on each of those paths.
            handler.onFinish();
            Log.v(TAG, getOperationName() + " finished");
        }
    }

    public interface Handler {
        void onSuccess(String result);

        void onError(int code, Exception e);

        void onFinish();
    }
}
