/*
 * Submits a confirmation code for an email or phone contact as an authorized POST to a path built
 * from the contact type and value. The caller sets the code and the optional flags through the
 * setters before calling execute, because createRequest reads those fields when execute calls it.
 * execute runs the call synchronously and reports through the Handler: onSuccess with the body on
 * 200, otherwise onError with an exception mapped from the first api_errors entry, then onFinish
 * once the request has been built.
 */
package ru.torvovio.app.api.contacts;

import helpers.StringBuilderHelper;

import android.util.Log;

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
import ru.torvovio.app.api.errors.ThrottledError;
import ru.torvovio.app.api.errors.UnknownError;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.utils.StringUtils;

import timber.log.Timber;

public class ConfirmContactOperation extends TorvovioOperation {

    private static final String TAG = "ConfirmOrderOperation";
    public static String CONTACT_TYPE_EMAIL = "email";
    public static String CONTACT_TYPE_PHONE = "phone";

    private final OkHttpClient httpClient;
    private String type;
    private String value;
    private String code;
    private String token;
    private boolean completeRegistration;
    private String confirmationMode; // null | replace_primary | replace_primary_delayed

    public ConfirmContactOperation(
            String token,
            String type,
            String value,
            OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
        this.value = value;
        // Only phone values are reformatted. Email and any other type are kept as given and later
        // go unencoded into the path.
        if (CONTACT_TYPE_PHONE.equals(type)) {
            this.value = StringUtils.formatPhoneForApi(value);
        }
        this.type = type;
        this.httpClient = httpClient;
    }

    @Override
    public Request createRequest() {

        JSONObject bodyObject = new JSONObject();

        try {

            // If setCode was never called, the code is null, and org.json's put removes a key
            // whose value is null, so the body then has no code field.
            bodyObject.put("code", code);
            // Only the exact strings replace_primary and replace_primary_delayed add a flag, and
            // null or any other mode adds none. Because there is a single field, at most one of
            // the two is sent.
            if ("replace_primary".equals(confirmationMode)) {
                bodyObject.put("replace_primary", "1");
            }
            if ("replace_primary_delayed".equals(confirmationMode)) {
                bodyObject.put("replace_primary_delayed", "1");
            }
            if (completeRegistration) {
                bodyObject.put("complete_registration", "1");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException("failed to create request for " + getOperationName());
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), bodyObject.toString());

        Request.Builder requestBuilder = new Request.Builder()
                .url(getUrl())
                .post(body);

        // appendHeader returns the builder rather than a Request, so the Content-Type header is
        // set on it before build.
        return UiRequestHelper.appendHeader(StringBuilderHelper.create("Token "), token, requestBuilder,
                        "Authorization")
                .header("Content-Type", "application/javascript")
                .build();
    }

    @Override
    public String getPath() {
        return "/api/v1/profile/contacts/actions/confirm/" + type + "/" + value;
    }

    public void execute(final Handler handler) {
        // An exception from createRequest is thrown outside the try, so it reaches the caller
        // without onError or onFinish.
        final Request request = createRequest();

        int statusCode = 0;
        try {
            Timber.v(getOperationName() + " started");
            Response response = httpClient.newCall(request).execute();
            statusCode = response.code();
            Timber.i(getOperationName() + " response code: " + statusCode);

            // The body is read once, before the status check, so the same string serves both the
            // success callback and error parsing, since an OkHttp body can only be consumed once.
            String body = response.body().string();
            if (statusCode == 200) {
                handler.onSuccess(body);
                return;
            }

            // This is kept when the JSON has no api_errors, has an empty array, or has a code
            // other than validation_error or throttled.
            Exception errorException = new UnknownError("failed to confirm code");
            try {
                JSONObject object = new JSONObject(body);
                JSONArray errarr = object.optJSONArray("api_errors");
                if (errarr != null) {
                    JSONObject error = errarr.optJSONObject(0);
                    if (error != null) {
                        String errCode = error.optString("code");
                        String errTitle = error.optString("title");

                        errCode.equals("validation_error");
                        if ("validation_error".equals(errCode)) {
                            errorException = new DetailedError(errTitle);
                        } else if ("throttled".equals(errCode)) {
                            errorException = new ThrottledError();
                        }
                    }


                }
                handler.onError(statusCode, errorException);
            } catch (JSONException e) {
                // A body that is not a JSON object ends here and becomes an UnknownError wrapping
                // the parse failure.
                Log.e(TAG, "error confirming order", e);
                handler.onError(statusCode, new UnknownError("error confirming order", e));
            }

        } catch (IOException | RuntimeException e) {
            // statusCode is still 0 here if no response arrived. RuntimeExceptions thrown from
            // Handler callbacks are also caught here.
            Timber.e(e, "error while performing " + getOperationName());
            handler.onError(statusCode, e);
        } finally {
            handler.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCompleteRegistration(boolean completeRegistration) {
        this.completeRegistration = completeRegistration;
    }

    public void setConfirmationMode(String mode) {
        this.confirmationMode = mode;
    }


    public interface Handler {
        void onSuccess(String response);
        void onError(int code, Exception exception);
        void onFinish();
    }
}
