/*
 * Unfreezes one contractor offer with an authorized PUT, carrying an empty JSON object, to that
 * offer's /unfreeze path, then reports back through its Handler. execute blocks on the inherited
 * httpClient. It hands the response body to onSuccess only for status 200, and otherwise to
 * onError together with the exception DetailedError.parse returns. A thrown IOException or
 * RuntimeException also goes to onError with the last recorded status, and onFinish is called
 * after either outcome.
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

public class UnfreezeOfferOperation extends TorvovioOperation {
    public static final String TAG = "UnfreezeOfferOperation";

    private long offerId;
    private String token;

    public UnfreezeOfferOperation(long offerId, String token, OkHttpClient client) {
        super(client);
        this.offerId = offerId;
        this.token = token;
    }

    @Override
    public String getPath() {
        // For offerId 7 this yields /api/v1/contractors/offers/7/unfreeze.
        return "/api/v1/contractors/offers/" + offerId + "/unfreeze";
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
            // If the call failed before any response, responseCode is still 0 here; if it failed
            // later, for example while reading the body, the real status is passed.
            Log.e(TAG, "error while performing " + getOperationName(), e);
            handler.onError(responseCode, e);
        } finally {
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
