/*
 * Deletes one contractor offer over HTTP. The constructor stores the offer id and auth token,
 * getPath puts the id into the endpoint path, and createRequest builds an authorized DELETE.
 * execute sends that request synchronously and reports the outcome through a Handler. Success here
 * means status 204, while the freeze and unfreeze operations check for 200. Any other status or a
 * thrown exception goes to onError, and onFinish runs last once the try block is entered.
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

public class DeleteOfferOperation extends TorvovioOperation {
    public static final String TAG = "DeleteOfferOperation";

    private long offerId;
    private String token;

    public DeleteOfferOperation(long offerId, String token, OkHttpClient client) {
        super(client);
        this.offerId = offerId;
        this.token = token;
    }

    @Override
    public String getPath() {
        return "/api/v1/contractors/offers/" + offerId;
    }

    @Override
    public Request createRequest() {
        JSONObject requestBody = new JSONObject();
        // The body is always the empty JSON object "{}", sent along with the DELETE.
        RequestBody rb = RequestBody.create(MediaType.parse("application/json"), requestBody.toString());
        return new Request.Builder()
                .url(getUrl())
                .addHeader("Authorization", "Token " + token)
                .delete(rb)
                .build();
    }

    public void execute(Handler handler) {
        Request request = createRequest();
        // Stays 0 if the call throws before a response arrives, so onError(0, e) marks a failure
        // that has no HTTP status.
        int responseCode = 0;
        try {
            Log.v(TAG, getOperationName() + " started");
            // OkHttp's Call.execute() blocks the calling thread until the server answers or the
            // call fails.
            Response response = httpClient.newCall(request).execute();
            responseCode = response.code();
            Log.i(TAG, getOperationName() + " response code: " + responseCode);
            String responseBody = response.body().string();
            // Only 204 counts as success; a 200 from this endpoint would be routed to onError
            // through DetailedError.parse.
            if (responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                handler.onSuccess(responseBody);
            } else {
                Exception error = DetailedError.parse(responseBody);
                handler.onError(responseCode, error);
            }
        } catch (IOException | RuntimeException e) {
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
