/*
 * Sends the registration step that stores the chosen jobs: the given job ids go into a JSON array
 * under jobs and are posted with the auth token header. execute performs the blocking call inside
 * an RxJava Single that succeeds with TRUE on 200 or 204. Otherwise it fails with DetailedError
 * for a validation_error entry, the JSONException for a non-JSON body, or a generic exception
 * naming the code.
 */
package ru.torvovio.app.api.register;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import java.net.HttpURLConnection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.UiRequestHelper;

import timber.log.Timber;

public class RegisterOperationStep40 extends TorvovioOperation {
    private final String token;
    private final List<Long> jobs;

    public RegisterOperationStep40(OkHttpClient httpClient, @NonNull String token, @NonNull List<Long> jobs) {
        super(httpClient);
        this.token = token;
        this.jobs = jobs;
    }

    @Override
    public Request createRequest() {
        JsonObject body = new JsonObject();
        JsonArray jobsIds = new JsonArray(jobs.size());
        // Order is kept: jobs [3, 7] become {"jobs":[3,7]}, and an empty list sends an empty
        // array.
        for (Long id : jobs) {
            jobsIds.add(id);
        }
        body.add("jobs", jobsIds);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        Request.Builder requestBuilder = new Request.Builder();
        // appendHeader returns the builder that holds the Authorization header, so the
        // reassignment is needed.
        requestBuilder = UiRequestHelper.appendHeader(new StringBuilder("Token "), token, requestBuilder, "Authorization");
        requestBuilder.url(getUrl())
                .post(requestBody);

        return requestBuilder.build();
    }

    @Override
    public String getPath() {
        return "/api/v1/register/step_40/";
    }

    public Single<Boolean> execute() {
        // The request is created and sent only on subscription, and the call blocks the
        // subscriber's thread.
        return Single.create(emitter -> {
            try {
                Request request = createRequest();
                Response response = httpClient.newCall(request).execute();
                int responseCode = response.code();
                if (responseCode == HttpURLConnection.HTTP_OK
                || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                    // Success needs no body, so the response is only closed.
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
                                // Only the first api_errors entry is inspected.
                                String code = errorObject.optString("code");
                                String detailed = errorObject.optString("title");

                                if (code.equals("validation_error")) {
                                    emitter.onError(new DetailedError(detailed));
                                    // Prevents the generic error below from being emitted as well.
                                    return;
                                }
                            }
                        }
                        // Any other status, for example a 500 with an unrecognized code, fails
                        // with "Unexpected response code 500".
                        emitter.onError(new Exception("Unexpected response code " + responseCode));
                    } catch (JSONException e) {
                        emitter.onError(e);
                    }
                }
            } catch (Exception e) {
                // Network errors and exceptions from building the request are logged and emitted
                // here.
                Timber.e(e);
                emitter.onError(e);
            }
        });
    }
}
