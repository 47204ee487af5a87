/*
 * Cancels an ongoing registration by POSTing an empty body with the auth token. execute uses
 * Single.create, so executeRequest reports through an emitter: true for 200, 204 or 302. For any
 * other code it reads the body as JSON and turns a first api_errors entry with code
 * validation_error into a DetailedError carrying its title. Other error bodies yield a generic
 * exception naming the code, a body that isn't JSON yields the JSONException, and call failures
 * are logged and emitted as errors.
 */
package ru.torvovio.app.api.register;

import androidx.annotation.NonNull;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

import timber.log.Timber;

/**
 * Отмена процесса регистрации
 */
public class RegisterCancelOperation extends TorvovioOperation {

    private final String token;

    public RegisterCancelOperation(OkHttpClient httpClient, @NonNull String token) {
        super(httpClient);
        this.token = token;
    }

    @Override
    public Request createRequest() {
        // A zero-length body with no media type, because OkHttp requires a body for POST.
        RequestBody requestBody = RequestBody.create(null, new byte[0]);
        return new Request.Builder()
                .addHeader("Authorization", "Token " + token)
                .url(getUrl())
                .post(requestBody)
                .build();
    }

    public Single<Boolean> execute() {
        return Single.create(RegisterCancelOperation.this::executeRequest);
    }

    private void executeRequest(SingleEmitter<Boolean> emitter) throws Exception {
        try {
            Request request = createRequest();
            Response response = httpClient.newCall(request).execute();
            final int httpCode = response.code();
            // 302 is accepted as success here alongside 200 and 204.
            if ((httpCode == 200) || (httpCode == 204) || (httpCode == 302)) {
                response.close();
                emitter.onSuccess(true);
            } else {
                String body = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // optJSONArray gives null when the key is missing or isn't an array, so such
                    // bodies fall through to the generic error.
                    JSONArray apiErrorsArray = jsonObject.optJSONArray("api_errors");
                    if (apiErrorsArray != null) {
                        // Only the first entry is inspected; entries after it are ignored.
                        JSONObject errorJson = apiErrorsArray.optJSONObject(0);
                        if (errorJson != null) {
                            String errorCode = errorJson.optString("code");
                            String errorMsg = errorJson.optString("title");
                            if (errorCode.equals("validation_error")) {
                                emitter.onError(new DetailedError(errorMsg));
                                // Returning here keeps the generic error below from being emitted
                                // after this one.
                                return;
                            }
                        }
                    }
                    // For example, a 500 response whose JSON has no api_errors ends here as
                    // "Unexpected response code: 500".
                    emitter.onError(new Exception("Unexpected response code: " + httpCode));
                } catch (JSONException e) {
                    emitter.onError(e);
                }
            }
        } catch (Exception e) {
            Timber.e(e);
            emitter.onError(e);
        }
    }

    @Override
    public String getPath() {
        return "/api/v1/register/deregistration/";
    }
}
