/*
 * Sends the confirmation code for an order as a JSON PUT and turns the reply into Handler
 * callbacks. Callers set orderId and code before execute, because getPath and createRequest read
 * them, and execute runs the call synchronously. Non-200 replies are parsed for an api_errors
 * array so that the first error can map to a specific exception type, and onFinish runs after
 * every outcome.
 */
package ru.torvovio.app.api;

import android.util.Log;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.api.errors.UnknownError;

import timber.log.Timber;

public class ConfirmOrderOperation extends TorvovioOperation {
    public static final int HTTP_400_WRONG_CONFIRMATION_CODE = 400;

    public interface Handler {
        void onSuccess(String response);

        void onError(int responseCode, Exception e);

        void onFinish();
    }

    public static class ThrottledError extends Exception {

    }

    private static final String TAG = "ConfirmOrderOperation";
    /**
     * The fields stay 0 and null until the setters run; an unset orderId produces the path
     * /api/v2/orders/0/confirm.
     */
    private long orderId;
    private String code;

    public ConfirmOrderOperation(OkHttpClient httpClient) {
        super(httpClient);
    }

    @Override
    public String getPath() {
        return new StringBuilder()
                .append("/api/v2/orders/")
                .append(orderId)
                .append("/confirm")
                .toString();
    }

    @Override
    public Request createRequest() {
        JSONObject jsonBody = new JSONObject();

        try {
            // A null code makes JSONObject.put drop the key, so the body becomes {}.
            jsonBody.put("confirm_code", code);
        } catch (JSONException ex) {
            ex.printStackTrace();
            throw new RuntimeException(new StringBuilder()
                    .append("failed to create request for ")
                    .append(getOperationName())
                    .toString());
        }

        RequestBody postBody = RequestBody.create(
                MediaType.parse("application/json"),
                jsonBody.toString());

        return new Request.Builder()
                .url(getUrl())
                .put(postBody)
                .header("Content-Type", "application/javascript")
                .build();
    }

    public void execute(Handler handler) {
        // createRequest runs outside the try, so a RuntimeException from it reaches the caller and
        // no Handler method is called, not even onFinish.
        Request request = createRequest();

        int responseCode = 0;
        try {
            Timber.v(getOperationName() + " started");
            Response response = httpClient.newCall(request).execute();

            responseCode = response.code();

            Timber.i(getOperationName() + " response code: " + responseCode);

            // The body is read for every status because the error branch needs it for parsing.
            ResponseBody responseBody = response.body();
            String body = responseBody.string();

            switch (responseCode) {
                case 200:
                    handler.onSuccess(body);
                    break;

                default:
                    Exception exception = new UnknownError("failed to confirm code");
                    try {
                        JSONObject object = new JSONObject(body);
                        // Only the first api_errors entry is used:
                        // {"api_errors":[{"code":"throttled"}]} yields ThrottledError, and code
                        // validation_error yields DetailedError with its title. Any other code, or
                        // a missing or empty array, keeps the UnknownError.
                        JSONArray errors = object.optJSONArray("api_errors");
                        if (errors != null) {
                            JSONObject firstError = errors.optJSONObject(0);
                            if (firstError != null) {
                                // optString returns an empty string for a missing key, so equals
                                // here cannot hit null; this local also shadows the code field.
                                String code = firstError.optString("code");
                                String title = firstError.optString("title");
                                if (code.equals("validation_error")) {
                                    exception = new DetailedError(title);
                                } else if ("throttled".equals(code)) {
                                    exception = new ThrottledError();
                                }
                            }
                        }
                        handler.onError(responseCode, exception);
                    } catch (JSONException ex) {
                        // A body that is not a JSON object, such as an HTML error page, ends up
                        // here and is reported as an UnknownError that wraps the parse error.
                        Log.e(TAG, "error confirming order", ex);
                        handler.onError(responseCode, new UnknownError("error confirming order", ex));
                    }

                    break;
            }
        } catch (IOException | RuntimeException exc) {
            Timber.e(exc, "error while performing " + getOperationName());
            handler.onError(responseCode, exc);
        } finally {
            handler.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    public String getCode() {
        return code;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
