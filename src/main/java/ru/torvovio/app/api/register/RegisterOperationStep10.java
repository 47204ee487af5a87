/*
 * Sends the first registration request, a JSON POST with name, phone, an optional email and the
 * user type for customers, and reports the outcome through a Handler. Callers set the fields with
 * the setters, which normalize them, and then call execute. execute builds the request and runs it
 * synchronously on the shared OkHttp client. A non-200 reply becomes an exception chosen from the
 * first entry of the server's api_errors list.
 */
package ru.torvovio.app.api.register;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import java.io.IOException;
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
import ru.torvovio.app.api.errors.EmailOrPhoneIsAlreadyUsedError;
import ru.torvovio.app.database.UserType;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.json.ApiErrorsUtils;

import timber.log.Timber;

public class RegisterOperationStep10 extends TorvovioOperation {
    /**
     * onSuccess gets the raw body of a 200 reply; onError gets the HTTP code (0 if no response
     * arrived) and an exception; onFinish follows either one.
     */
    public interface Handler {
        void onError(int httpCode, Exception e);
        void onSuccess(String response);
        void onFinish();
    }

    private int userType = UserType.CUSTOMER;
    private String name;
    private String phone;
    private String email;
    private String token; // auth token

    public RegisterOperationStep10(OkHttpClient httpClient, int userType) {
        super(httpClient);
        this.userType = userType;
    }

    /**
     * Both lowercase "ё" and uppercase "Ё" are replaced. "Алёна" gives "Алена" and "Ёлкин" gives
     * "Елкин".
     */
    @NonNull
    private String getFixedName(@NonNull String name) {
        return name.replace("ё", "е").replace("Ё", "Е");
    }

    @Override
    public Request createRequest() {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("phone", phone);
        // Параметр `type` передаётся только для типа юзера 1
        if (userType == UserType.CUSTOMER) {
            body.addProperty("type", String.valueOf(UserType.CUSTOMER));
        }
        // TextUtils.isEmpty is true for both null and "", so an unset email and one trimmed to
        // empty are left out of the body.
        if (!TextUtils.isEmpty(email)) {
            body.addProperty("email", email);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(getUrl());
        requestBuilder.post(requestBody);
        // If setToken was not called, the request is sent with no Authorization header.
        if (token != null) requestBuilder.addHeader("Authorization", "Token " + token);

        return requestBuilder.build();
    }

    @Override
    public String getPath() {
        return "/api/v1/register/step_10/";
    }

    public void execute(Handler handler) {
        Request request = createRequest();

        // Stays 0 when the call throws before a response arrives, and that 0 is what onError
        // receives.
        int responseCode = 0;
        try {
            Timber.d(getOperationName() + " started");
            Response response = httpClient.newCall(request).execute();
            responseCode = response.code();
            Timber.d(getOperationName() + " response code: " + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String responseString = response.body().string();
                handler.onSuccess(responseString);
            } else {
                // This generic error is kept when there is no api_errors array, no object at index
                // 0, or a code other than validation_error.
                Exception error = new IllegalStateException();
                try {
                    String responseErrorString = response.body().string();
                    JSONObject json = new JSONObject(responseErrorString);
                    JSONArray jsonErrors = json.optJSONArray("api_errors");
                    if (jsonErrors != null) {
                        JSONObject errorObject = jsonErrors.optJSONObject(0);
                        if (errorObject != null) {
                            String code = ApiErrorsUtils.getApiErrorCode(errorObject);
                            String detailed = errorObject.optString("title");

                            // For validation_error, an email or phone parameter yields
                            // EmailOrPhoneIsAlreadyUsedError parsed from the whole body; any other
                            // parameter yields DetailedError with the entry's title.
                            if ("validation_error".equals(code)) {
                                String param = ApiErrorsUtils.getApiErrorParameter(errorObject);
                                if (ApiErrorsUtils.isEmailOrPhoneValidationError(param)) {
                                    error = EmailOrPhoneIsAlreadyUsedError.parse(json.toString());
                                } else {
                                    error = new DetailedError(detailed);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Timber.e(e, "error confirming phone");
                    // An error body that is not JSON still gives the generic error.
                    error = new IllegalStateException();
                }
                handler.onError(responseCode, error);
            }
        } catch (IOException | RuntimeException e) {
            // Runtime exceptions thrown by the handler's own callbacks are also caught here.
            Timber.e(e, "error while performing " + getOperationName());
            handler.onError(responseCode, e);
        } finally {
            handler.onFinish();
            Timber.d(getOperationName() + " finished");
        }
    }

    public void setEmail(@Nullable String email) {
        this.email = email == null ? null : email.trim();
    }

    public void setName(String name) {
        // name must be non-null, since contains is called on it; the ё replacement runs only when
        // one is present.
        this.name = name.contains("ё") || name.contains("Ё")
                ? getFixedName(name)
                : name;
    }

    public void setPhone(String phone) {
        this.phone = StringUtils.formatPhoneForApi(phone);
    }

    public void setToken(String token) {
        this.token = token;
    }
}
