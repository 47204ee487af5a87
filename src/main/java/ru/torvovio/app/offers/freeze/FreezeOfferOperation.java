/*
 * Freezes one contractor offer by sending an authorized PUT with an empty JSON body to that
 * offer's /freeze path, then reports the result through its Handler. execute builds the request
 * and runs it synchronously on the inherited httpClient. It calls onSuccess with the response body
 * only for status 200. Any other status goes to onError with the exception DetailedError.parse
 * builds from the body. Network and runtime failures also reach onError, and onFinish runs last
 * once the try is entered.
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

public class FreezeOfferOperation extends TorvovioOperation {
    public static final String TAG = "FreezeOfferOperation";

    private long offerId;
    private String token;

    public FreezeOfferOperation(long offerId, String token, OkHttpClient client) {
        super(client);
        this.offerId = offerId;
        this.token = token;
    }

    @Override
    public String getPath() {
        // For offerId 42 the path is /api/v1/contractors/offers/42/freeze.
        return "/api/v1/contractors/offers/" + offerId + "/freeze";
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
            // The body is read before the status check so both branches can use it. A null body
            // throws NullPointerException, which the catch reports along with the status already
            // recorded.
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
