/*
 * Completes registration by sending an authenticated GET to the final-step endpoint. execute wraps
 * executeRequest with Single.create: 200 or 204 emits true. For any other code it reads the body,
 * and if the first api_errors entry has code validation_error it emits a DetailedError with that
 * entry's title; otherwise it emits a generic exception naming the code. A body that isn't valid
 * JSON emits the JSONException, and exceptions from the call are logged and emitted.
 */
package ru.torvovio.app.api.register;

import androidx.annotation.NonNull;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

import timber.log.Timber;

public class RegisterFinalOperation extends TorvovioOperation {

    private String token;

    public RegisterFinalOperation(OkHttpClient okHttpClient, @NonNull String token) {
        super(okHttpClient);
        this.token = token;
    }

    @Override
    public Request createRequest() {
        return new Request.Builder()
                .addHeader("Authorization", "Token " + token)
                .url(getUrl())
                .get()
                .build();
    }

    public Single<Boolean> execute() {
        return Single.create(RegisterFinalOperation.this::executeRequest);
    }

    private void executeRequest(SingleEmitter<Boolean> emitter) throws Exception {
        try {
            Request request = createRequest();
            Response response = httpClient.newCall(request).execute();
            final int httpCode = response.code();
            // Unlike the cancel operation, 302 is not treated as success here.
            if ((httpCode == 200) || (httpCode == 204)) {
                response.close();
                emitter.onSuccess(true);
            } else {
                String body = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    JSONArray apiErrorsArray = jsonObject.optJSONArray("api_errors");
                    if (apiErrorsArray != null) {
                        JSONObject errorJson = apiErrorsArray.optJSONObject(0);
                        if (errorJson != null) {
                            String errorCode = errorJson.optString("code");
                            String errorMsg = errorJson.optString("title");
                            if (errorCode.equals("validation_error")) {
                                // There is no return, so execution continues to the tryOnError
                                // below.
                                emitter.onError(new DetailedError(errorMsg));
                            }
                        }
                    }
                } catch (JSONException e) {
                    emitter.onError(e);
                }
                // tryOnError delivers only if no error was emitted above; for example, a 500 with
                // no validation error ends as "Unexpected response code 500".
                emitter.tryOnError(new Exception("Unexpected response code " + httpCode));
            }
        } catch (Exception e) {
            Timber.e(e);
            emitter.onError(e);
        }
    }

    @Override
    public String getPath() {
        return "/api/v1/register/step_final/";
    }
}
