/*
 * Asks the server to delete the registration picture with an authenticated GET that has no body.
 * execute wraps the blocking call in an RxJava Single that emits TRUE on 200 or 204 and otherwise
 * fails with an error derived from the reply.
 */
package ru.torvovio.app.api.register;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import java.net.HttpURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.UiRequestHelper;

import timber.log.Timber;

public class RegisterRemovePictureOperation extends TorvovioOperation {
    private final String token;

    public RegisterRemovePictureOperation(OkHttpClient httpClient, @NonNull String token) {
        super(httpClient);
        this.token = token;
    }

    @Override
    public Request createRequest() {
        Request.Builder requestBuilder = new Request.Builder();
        // The builder returned by appendHeader holds the Authorization header and is used from
        // here on.
        requestBuilder = UiRequestHelper.appendHeader(new StringBuilder("Token "), token, requestBuilder, "Authorization");
        requestBuilder.url(getUrl())
                .get();

        return requestBuilder.build();
    }

    @Override
    public String getPath() {
        return "/api/v1/register/picture/delete";
    }

    public Single<Boolean> execute() {
        // Nothing is sent until the Single is subscribed.
        return Single.create(emitter -> {
            try {
                Request request = createRequest();
                Response response = httpClient.newCall(request).execute();
                int responseCode = response.code();
                if (responseCode == HttpURLConnection.HTTP_OK
                || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                    // The success body is not read; closing the response frees the connection.
                    response.close();
                    emitter.onSuccess(Boolean.TRUE);
                } else {
                    try {
                        String responseErrorString = response.body().string();
                        JSONObject json = new JSONObject(responseErrorString);
                        JSONArray jsonErrors = json.optJSONArray("api_errors");
                        if (jsonErrors != null) {
                            JSONObject errorObject = jsonErrors.optJSONObject(0);
                            if (errorObject != null) {
                                // Read from the first api_errors entry only.
                                String code = errorObject.optString("code");
                                String detailed = errorObject.optString("title");

                                if (code.equals("validation_error")) {
                                    // There is no return here, so control falls through to
                                    // tryOnError below.
                                    emitter.onError(new DetailedError(detailed));
                                }
                            }
                        }
                        // tryOnError delivers only if the Single has not already terminated or
                        // been disposed. After a DetailedError this signal is dropped; otherwise
                        // the Single fails with the code, for example "Unexpected response code
                        // 404".
                        emitter.tryOnError(new Exception("Unexpected response code " + responseCode));
                    } catch (JSONException e) {
                        // An error body that is not JSON fails the Single with the JSONException.
                        emitter.onError(e);
                    }
                }
            } catch (Exception e) {
                Timber.e(e);
                emitter.onError(e);
            }
        });
    }
}
