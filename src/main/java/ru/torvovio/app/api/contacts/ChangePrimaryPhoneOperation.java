/*
 * Makes one phone contact the user's primary contact by sending an authorized PUT with the JSON
 * body {"is_primary":true} to a path ending in that phone. execute builds the request, runs it
 * synchronously on the calling thread and reports through the Handler: onSuccess with the raw body
 * on 200, onError otherwise, and onFinish once the request has been built. Error bodies are mapped
 * from the first api_errors entry to DetailedError, to this class's own ThrottledError, or to a
 * bare IllegalStateException.
 */
package ru.torvovio.app.api.contacts;

import helpers.StringBuilderHelper;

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
import ru.torvovio.app.UiRequestHelper;

import timber.log.Timber;

public class ChangePrimaryPhoneOperation extends TorvovioOperation {

    private final String token;
    private final String phone;

    public ChangePrimaryPhoneOperation(OkHttpClient httpClient, String token, String phone) {
        super(httpClient);
        this.token = token;
        this.phone = phone;
    }

    @Override
    public Request createRequest() {
        JSONObject bodyObject = new JSONObject();
        final MediaType jsonMediaType = MediaType.parse("application/json");

        try {
            bodyObject.put("is_primary", true);
        } catch (JSONException e) {
            throw new RuntimeException("error creating " + getOperationName() + " request", e);
        }

        Request.Builder requestBuilder = new Request.Builder()
                .url(getUrl())
                .put(RequestBody.create(jsonMediaType, bodyObject.toString()));

        // buildWithHeader returns the finished Request itself, and no explicit Content-Type header
        // is added here, so the type comes only from the body's application/json media type.
        return UiRequestHelper.buildWithHeader(StringBuilderHelper.create("Token "), token, requestBuilder,
                "Authorization");
    }

    @Override
    public String getPath() {
        // The phone is appended exactly as given, with no formatPhoneForApi call and no encoding,
        // so callers must pass it in the form the API expects.
        return "/api/v1/profile/contacts/change_primary/phone/" + phone;
    }

    public void execute(final Handler handler) {
        // createRequest runs before the try, so an exception from it reaches the caller and no
        // Handler method runs.
        final Request request = createRequest();

        // Stays 0 when the call fails before a response arrives, and onError then receives that 0.
        int statusCode = 0;
        try {
            Timber.v(getOperationName() + " started");
            Response response = httpClient.newCall(request).execute();
            statusCode = response.code();
            Timber.i(getOperationName() + " response code: " + statusCode);

            if (statusCode == 200) {
                handler.onSuccess(response.body().string());
                return;
            }

            Exception errorException = new IllegalStateException();
            try {
                JSONObject object = new JSONObject(response.body().string());
                JSONArray errarr = object.optJSONArray("api_errors");
                if (errarr != null) {
                    JSONObject error = errarr.optJSONObject(0);
                    if (error != null) {
                        String errCode = error.optString("code");
                        String errTitle = error.optString("title");
                        if (errCode.equals("validation_error")) {
                            errorException = new DetailedError(errTitle);
                        } else if (errCode.equals("throttled")) {
                            errorException = new ThrottledError();
                        }
                    }
                }
                handler.onError(statusCode, errorException);
            } catch (JSONException e) {
                Timber.e(e, "error confirming phone");
                handler.onError(statusCode, new IllegalStateException());
            }

        } catch (IOException | RuntimeException e) {
                // A RuntimeException thrown from handler.onSuccess also lands here, so onError can
                // follow onSuccess.
                Timber.e(e, "error while performing " + getOperationName());
                handler.onError(statusCode, e);
        } finally {
            handler.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }



    /**
     * This class differs from ru.torvovio.app.api.errors.ThrottledError, so callers must test for
     * this nested type to detect throttling from this operation.
     */
    public static class ThrottledError extends Exception {
    }


    public interface Handler {
        void onSuccess(String response);
        void onError(int code, Exception exception);
        void onFinish();
    }
}
