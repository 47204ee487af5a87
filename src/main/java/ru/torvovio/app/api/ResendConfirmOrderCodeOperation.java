/*
 * Asks the server to resend the confirmation code for one order, using a PUT with an empty JSON
 * object, and reports through a callback. setOrderId must be called before execute, because
 * getPath reads orderId when createRequest builds the URL; without it the path contains 0. Only
 * 204 counts as success. Other statuses are checked for a "throttled" code in the JSON body to
 * choose the error type, and onFinish runs last once the request has been built.
 */
package ru.torvovio.app.api;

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

import ru.torvovio.app.api.errors.UnknownError;

import timber.log.Timber;

public class ResendConfirmOrderCodeOperation extends TorvovioOperation {
    private static final String TAG = "ResendConfirmCodeOp";
    private static final int HTTP_204_CODE_RESENT_SUCCESS = 204;

    private long orderId;

    public ResendConfirmOrderCodeOperation(OkHttpClient httpClient) {
        super(httpClient);
    }

    @Override
    public String getPath() {
        // Example: orderId 42 gives /api/v2/orders/42/confirm_resend_code; an unset id gives
        // .../orders/0/....
        return "/api/v2/orders/" + orderId + "/confirm_resend_code";
    }

    @Override
    public Request createRequest() {
        JSONObject jb = new JSONObject();
        // The body is always the two characters {}, since nothing is put into jb.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jb.toString());

        return new Request.Builder()
                .url(getUrl())
                .put(body)
                .header("Content-Type", "application/javascript")
                .build();

    }

    public void execute(Handler handler) {
        // Built outside the try, so an exception while building the request reaches the caller
        // directly, without onError or onFinish.
        Request req = createRequest();
        // Remains 0 if the call throws before a status is known.
        int statusCode = 0;
        try {
            Timber.v(getOperationName() + " started");
            Response resp = httpClient.newCall(req).execute();
            statusCode = resp.code();
            Timber.i(getOperationName() + " response code: " + statusCode);
            String data = resp.body().string();
            if (statusCode == HTTP_204_CODE_RESENT_SUCCESS) {
                handler.onSuccess(data);
            } else {
                // UnknownError is the default and is replaced only when the first entry of
                // api_errors has code "throttled". For example,
                // {"api_errors":[{"code":"throttled"}]} yields ThrottledError, while
                // {"api_errors":[]} or a different code keeps UnknownError.
                Exception e = new UnknownError("failed to resend code");
                try {
                    // A body that is not a JSON object, such as an empty error page, throws
                    // JSONException here and is reported as an UnknownError wrapping the parse
                    // failure.
                    JSONObject dataObj = new JSONObject(data);
                    JSONArray apiErrors = dataObj.optJSONArray("api_errors");
                    if (apiErrors != null) {
                        JSONObject errorObj = apiErrors.optJSONObject(0);
                        if (errorObj != null) {
                            String code = errorObj.optString("code");
                            if ("throttled".equals(code)) {
                                e = new ThrottledError();
                            }
                        }
                    }
                    handler.onError(statusCode, e);
                } catch (JSONException e1) {
                    Log.e(TAG, "error resending confirmation code", e1);
                    handler.onError(statusCode, new UnknownError("error resending confirmation code", e1));
                }
            }
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "error while performing " + getOperationName());
            handler.onError(statusCode, e);
        } finally {
            handler.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }

    public interface Handler {
        void onSuccess(String data);

        void onError(int errorResponseCode, Exception e);

        void onFinish();
    }

    /**
     * Carries no message; its type alone tells the handler that the server refused because of
     * throttling.
     */
    public static class ThrottledError extends Exception {}

}
