/*
 * Sends the second registration step for a master or a company, with the auth token. The kind is
 * fixed once in the constructor from the legal form, and both createRequest and getPath read it,
 * so the body from RegisterUser and the URL always belong to the same kind. execute wraps the
 * blocking call in an RxJava Single that emits TRUE on 200 or 204. Any other reply fails the
 * Single with a DetailedError, a parse exception or a generic exception.
 */
package ru.torvovio.app.api.register;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import java.net.HttpURLConnection;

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
import ru.torvovio.app.authentication.register.RegisterUser;
import ru.torvovio.app.database.UserType;
import ru.torvovio.app.UiRequestHelper;

import timber.log.Timber;

public class RegisterOperationStep20 extends TorvovioOperation {
    private final String token;
    private final RegisterUser registerUser;
    private final int userType;

    public RegisterOperationStep20(OkHttpClient httpClient, @NonNull String token, @NonNull RegisterUser registerUser) {
        super(httpClient);
        this.token = token;
        this.registerUser = registerUser;
        // Для юриков тип юзера 3, иначе 2.
        userType = "company_ru".equals(registerUser.getLegalForm()) ?
                UserType.COMPANY :
                UserType.MASTER;
    }

    @Override
    public Request createRequest() {
        // The constructor sets only MASTER or COMPANY, so every non-master value takes the company
        // JSON.
        String body = userType == UserType.MASTER ?
                registerUser.getMasterJsonString() :
                registerUser.getCompanyJsonString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        Request.Builder requestBuilder = new Request.Builder();
        // The builder returned by appendHeader is the one kept for url and post.
        requestBuilder = UiRequestHelper.appendHeader(new StringBuilder("Token "), token, requestBuilder, "Authorization");
        requestBuilder.url(getUrl())
                .post(requestBody);

        return requestBuilder.build();
    }

    public Single<Boolean> execute() {
        // Nothing is sent until subscription, and each subscription builds and sends a new request
        // on the subscribing thread.
        return Single.create(emitter -> {
            try {
                Request request = createRequest();
                Response response = httpClient.newCall(request).execute();
                int responseCode = response.code();
                if (responseCode == HttpURLConnection.HTTP_OK
                || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                    response.close();
                    emitter.onSuccess(Boolean.TRUE);
                } else {
                    try {
                        // Only the first api_errors entry counts:
                        // {"api_errors":[{"code":"validation_error","title":"Wrong value"}]} fails
                        // with DetailedError("Wrong value").
                        String responseErrorString = response.body().string();
                        JSONObject json = new JSONObject(responseErrorString);
                        JSONArray jsonErrors = json.optJSONArray("api_errors");
                        if (jsonErrors != null) {
                            JSONObject errorObject = jsonErrors.optJSONObject(0);
                            if (errorObject != null) {
                                String code = errorObject.optString("code");
                                String detailed = errorObject.optString("title");

                                if (code.equals("validation_error")) {
                                    emitter.onError(new DetailedError(detailed));
                                    // Returns so the generic error below is not signalled after
                                    // the DetailedError.
                                    return;
                                }
                            }
                        }
                        // Reached for any other code, a missing api_errors array or a first entry
                        // that is not an object.
                        emitter.onError(new Exception("Unexpected response code " + responseCode));
                    } catch (JSONException e) {
                        // An error body that is not JSON fails the Single with the JSONException
                        // itself.
                        emitter.onError(e);
                    }
                }
            } catch (Exception e) {
                Timber.e(e);
                emitter.onError(e);
            }
        });
    }

    @Override
    public String getPath() {
        return userType == UserType.MASTER ?
                "/api/v1/register/step_20/master/" :
                "/api/v1/register/step_20/company/";
    }
}
