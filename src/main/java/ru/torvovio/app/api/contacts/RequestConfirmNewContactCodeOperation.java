/*
 * Sends an authorized PUT to the contact path for a type and value, with an optional contact name
 * in the JSON body, and treats 200 or 201 as success. Phone values are reformatted for the API in
 * the constructor, and other types are kept as given. execute runs the call synchronously and
 * reports through the Handler: onSuccess with the body, or onError with an exception mapped from
 * the first api_errors entry, then onFinish once the request has been built.
 */
package ru.torvovio.app.api.contacts;

import helpers.StringBuilderHelper;

import android.util.Log;

import androidx.annotation.Nullable;

import java.io.IOException;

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
import ru.torvovio.app.api.errors.UnknownError;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.utils.StringUtils;

import timber.log.Timber;

public class RequestConfirmNewContactCodeOperation extends TorvovioOperation {

    private static final String TAG = "RCNCCO";
    public static final int HTTP_200_REQUESTED_SUCCESSFULLY = 200;
    public static final int HTTP_201_REQUESTED_SUCCESSFULLY = 201;
    public static String CONTACT_TYPE_EMAIL = "email";
    public static String CONTACT_TYPE_PHONE = "phone";

    private final OkHttpClient httpClient;
    private String type;
    private String value;
    private String name;
    private String token;

    public RequestConfirmNewContactCodeOperation(
            String token,
            String type,
            String value,
            @Nullable String name,
            OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
        this.value = value;
        // Only the phone type goes through formatPhoneForApi, and the result is later placed
        // unencoded in the path.
        if (CONTACT_TYPE_PHONE.equals(type)) {
            this.value = StringUtils.formatPhoneForApi(value);
        }
        this.name = name;
        this.type = type;
        this.httpClient = httpClient;
    }

    @Override
    public Request createRequest() {

        JSONObject bodyObject = new JSONObject();

        // если контактного имени нет, то пустой объект
        if (name != null) {
            try {
                bodyObject.put("contact_name", name);
            } catch (JSONException e) {
                // This unchecked wrapper escapes execute directly, because execute calls
                // createRequest before its try block.
                throw new RuntimeException(e);
            }
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), bodyObject.toString());

        Request.Builder requestBuilder = new Request.Builder()
                .url(getUrl())
                .put(body);

        return UiRequestHelper.appendHeader(StringBuilderHelper.create("Token "), token, requestBuilder,
                        "Authorization")
                .header("Content-Type", "application/javascript")
                .build();
    }

    @Override
    public String getPath() {
        // This is the same path DeleteContactOperation uses, and only the HTTP method differs.
        return "/api/v1/profile/contacts/" + type + "/" + value;
    }

    public void execute(final Handler handler) {
        // An exception from createRequest here reaches the caller without onError or onFinish.
        Request request = createRequest();

        int statusCode = 0;
        try {
            Timber.v(getOperationName() + " started");
            Response response = httpClient.newCall(request).execute();
            statusCode = response.code();
            Timber.i(getOperationName() + " response code: " + statusCode);

            // The body is read before the status check so that one read serves both success and
            // error handling.
            String bodyString = response.body().string();
            // Either status counts as success, so a 200 reply and a 201 reply both reach onSuccess
            // with the body.
            if (statusCode == HTTP_201_REQUESTED_SUCCESSFULLY || statusCode == HTTP_200_REQUESTED_SUCCESSFULLY) {
                handler.onSuccess(bodyString);
                return;
            }

            // This is kept when the JSON lacks api_errors, has an empty array, or has a code other
            // than validation_error or throttled.
            Exception errorException = new UnknownError("failed to request code");
            try {
                JSONObject object = new JSONObject(bodyString);
                JSONArray errarr = object.optJSONArray("api_errors");
                if (errarr != null) {
                    JSONObject error = errarr.optJSONObject(0);
                    if (error != null) {
                        String errCode = error.optString("code");
                        String errTitle = error.optString("title");

                        if ("validation_error".equals(errCode)) {
                            errorException = new DetailedError(errTitle);
                        } else if ("throttled".equals(errCode)) {
                            // This is the nested ThrottledError of this class, not the
                            // ru.torvovio.app.api.errors one that ConfirmContactOperation throws.
                            // A caller's type check must name this one.
                            errorException = new ThrottledError();
                        }
                    }
                }

                handler.onError(statusCode, errorException);
            } catch (JSONException e) {
                // A body that is not a JSON object becomes an UnknownError wrapping the parse
                // exception.
                Log.e(TAG, "error confirming order", e);
                handler.onError(statusCode, new UnknownError("error confirming order", e));
            }

        } catch (IOException | RuntimeException e) {
            // statusCode is still 0 if the call failed before a response. RuntimeExceptions from
            // Handler callbacks are caught here too.
            Timber.e(e, "error while performing " + getOperationName());
            handler.onError(statusCode, e);
        } finally {
            // This also runs after the early return that follows onSuccess.
            handler.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    public static class ThrottledError extends Exception {
    }


    public interface Handler {
        void onSuccess(String response);
        void onError(int code, Exception exception);
        void onFinish();
    }
}
