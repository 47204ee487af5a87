/*
 * Sends one authorized DELETE, carrying an empty JSON object, to the offers collection path with
 * no offer id, and reports the result through its Handler. execute builds the request and runs it
 * synchronously on the inherited httpClient. Only status 200 counts as success; for any other
 * status the body goes to DetailedError.parse and the result to onError. onFinish follows on every
 * path through the try block. Logging goes through Timber instead of android.util.Log.
 */
package ru.torvovio.app.offers.freeze;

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

import timber.log.Timber;

public class DeleteOffersBulkOperation extends TorvovioOperation {
    private String token;

    public DeleteOffersBulkOperation(String token, OkHttpClient client) {
        super(client);
        this.token = token;
    }

    @Override
    public String getPath() {
        return "/api/v1/contractors/offers";
    }

    @Override
    public Request createRequest() {
        JSONObject requestBody = new JSONObject();
        RequestBody rb = RequestBody.create(MediaType.parse("application/json"), requestBody.toString());
        return new Request.Builder()
                .url(getUrl())
                .addHeader("Authorization", "Token " + token)
                .delete(rb)
                .build();
    }

    public void execute(Handler handler) {
        Request request = createRequest();
        // 0 means no response was received; the catch passes this value on unchanged.
        int responseCode = 0;
        try {
            Timber.v(getOperationName() + " started");
            Response response = httpClient.newCall(request).execute();
            responseCode = response.code();
            Timber.i(getOperationName() + " response code: " + responseCode);
            String responseBody = response.body().string();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                handler.onSuccess(responseBody);
            } else {
                Exception error = DetailedError.parse(responseBody);
                handler.onError(responseCode, error);
            }
        } catch (IOException | RuntimeException e) {
            Timber.e("error while performing " + getOperationName(), e);
            handler.onError(responseCode, e);
        } finally {
            handler.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    public interface Handler {
        void onSuccess(String result);

        void onError(int code, Exception e);

        void onFinish();
    }
}
