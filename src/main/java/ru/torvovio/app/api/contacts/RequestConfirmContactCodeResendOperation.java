/*
 * Asks the server to resend a confirmation code for an email or phone contact, as an authorized
 * POST whose body is an empty JSON object. Unlike the sibling operations, it assembles the path
 * with OkHttp's HttpUrl, so type and value are percent-encoded as single path segments. execute
 * runs the call synchronously and reports through the Handler: onSuccess with the body on 200,
 * onError with a mapped exception otherwise, then onFinish once the request has been built.
 */
package ru.torvovio.app.api.contacts;

import helpers.StringBuilderHelper;

import android.util.Log;

import java.io.IOException;

import okhttp3.HttpUrl;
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

public class RequestConfirmContactCodeResendOperation extends TorvovioOperation {

    private static final String TAG = "ReqConfContactCodeOp";
    public static String CONTACT_TYPE_EMAIL = "email";
    public static String CONTACT_TYPE_PHONE = "phone";

    private final OkHttpClient httpClient;
    private String type;
    private String value;
    private String token;

    public RequestConfirmContactCodeResendOperation(
            String token,
            String type,
            String value,
            OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
        this.value = value;
        if (CONTACT_TYPE_PHONE.equals(type)) {
            this.value = StringUtils.formatPhoneForApi(value);
        }
        if (CONTACT_TYPE_EMAIL.equals(type)) {
            this.value = value;
        }
        this.type = type;
        this.httpClient = httpClient;
    }

    @Override
    public Request createRequest() {

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{}");

        Request.Builder requestBuilder = new Request.Builder()
                .url(getUrl())
                .post(body);

        return UiRequestHelper.appendHeader(StringBuilderHelper.create("Token "), token, requestBuilder,
                        "Authorization")
                .header("Content-Type", "application/javascript")
                .build();
    }

    @Override
    public String getPath() {
        // The scheme and the host "endpoint" exist only so that HttpUrl can be built, and
        // encodedPath() drops them. For the value "a b/c", the last segment becomes a%20b%2Fc
        // instead of splitting into two segments.
        HttpUrl.Builder httpUrlBuilder = new okhttp3.HttpUrl.Builder();
        httpUrlBuilder.scheme("https")
                .host("endpoint")
                .addPathSegments("api/v1/profile/contacts/actions/resend_code")
                .addPathSegment(type)
                .addPathSegment(value);
        return httpUrlBuilder.build().encodedPath();
    }

    public void execute(final Handler handler) {
        // createRequest runs before the try, so an exception from it reaches the caller and no
        // Handler method runs.
        Request request = createRequest();

        int statusCode = 0;
        try {
            Timber.v(getOperationName() + " started");
            Response response = httpClient.newCall(request).execute();
            statusCode = response.code();
            Timber.i(getOperationName() + " response code: " + statusCode);

            // The body is read once, before the status check, so the same string serves both
            // onSuccess and error parsing.
            String bodyString = response.body().string();
            if (statusCode == 200) {
                handler.onSuccess(bodyString);
                return;
            }

            // This is kept when the JSON has no api_errors, has an empty array, or has an
            // unrecognised code.
            Exception errorException = new UnknownError("failed to request code");
            try {
                JSONObject object = new JSONObject(bodyString);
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
                // A body that is not a JSON object ends here and is reported as an UnknownError
                // wrapping the parse failure.
                Log.e(TAG, "error confirming order", e);
                handler.onError(statusCode, new UnknownError("error confirming order", e));
            }

        } catch (IOException | RuntimeException e) {
            // statusCode is 0 here when no response arrived. A RuntimeException thrown from
            // handler.onSuccess also lands here, so onError can follow onSuccess.
            Timber.e(e, "error while performing " + getOperationName());
            handler.onError(statusCode, e);
        } finally {
            handler.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }


    public interface Handler {
        void onSuccess(String response);
        void onError(int code, Exception exception);
        void onFinish();
    }
}
