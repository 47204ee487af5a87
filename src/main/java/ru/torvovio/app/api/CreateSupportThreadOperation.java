/*
 * Opens a support thread by POSTing the text as a form field with a token Authorization header.
 * Only 201 reaches onSuccess. For 429 and 400 the code throws its own exception types inside the
 * try, and the shared catch delivers them to onError with the status code. onFinish runs after
 * every outcome.
 */
package ru.torvovio.app.api;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.utils.StringUtils;

import timber.log.Timber;

public class CreateSupportThreadOperation extends TorvovioOperation {
    /**
     * secondsLeft starts at 60, but the only constructor overwrites it with the parsed Retry-After
     * value.
     */
    public static class RetryLaterException extends RuntimeException {
        private int secondsLeft = 60;

        public RetryLaterException(int secondsLeft) {
            this.secondsLeft = secondsLeft;
        }

        public int getSecondsLeft() {
            return secondsLeft;
        }
    }

    public static class ThreadNotCreatedException extends RuntimeException {
        public ThreadNotCreatedException(String message) {
            super(message);
        }

        /**
         * Returns the first string of the server's 400 response array, which was passed in as the
         * exception message.
         */
        public String getSeverMessage() {
            return getMessage();
        }
    }

    public interface Handler {
        void onSuccess(String response);

        void onError(int responseCode, Exception exception);

        void onFinish();
    }

    private static final String TAG = "CreateSupportThreadOp";

    private String token;
    private String text;

    public CreateSupportThreadOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    @Override
    public String getPath() {
        return "/api/v1/support/";
    }

    @Override
    public Request createRequest() {
        FormBody.Builder formBuilder = new FormBody.Builder();
        // setText must run before execute, because text is read here.
        formBuilder.add("text", text);
        FormBody body = formBuilder.build();

        Request.Builder request = new Request.Builder()
                .url(getUrl())
                .post(body);

        return UiRequestHelper.buildWithHeader(
                new StringBuilder().append("Token "),
                token,
                request,
                "Authorization");
    }

    public void execute(Handler handler) {
        Request request = createRequest();

        int responseCode = 0;
        try {
            Timber.v(getOperationName() + " started");
            Response response = httpClient.newCall(request).execute();

            responseCode = response.code();

            Timber.i(getOperationName() + " response code: " + responseCode);

            // Any other 2xx status, including 200, goes down the error path.
            if (responseCode == 201) {
                ResponseBody responseBody = response.body();
                final String body = responseBody.string();
                handler.onSuccess(body);

            } else {
                // The body is read before branching so that it can be logged and, for a 400,
                // parsed.
                String body = response.body().string();
                Timber.v("error response: " + body);

                boolean isTooManyRequests = responseCode == 429;
                if (isTooManyRequests) {
                    // When the helper returns a number it becomes getSecondsLeft(); when it
                    // returns null, the 429 falls to the final else and onError(429, null).
                    Integer retryAfter = StringUtils.parseIntegerOrNull(response.header("Retry-After"));
                    if (retryAfter != null) {
                        // Thrown rather than passed to the handler directly; the catch below turns
                        // it into onError(429, exception), and onFinish still runs.
                        throw new RetryLaterException(retryAfter);
                    }
                }
                // A 400 body is read as a JSON array whose first string becomes
                // ThreadNotCreatedException. A non-array body gives a wrapped JSONException. An
                // empty array falls through to onError(400, null).
                if (responseCode == 400) {
                    try {
                        JSONArray json = new JSONArray(body);
                        if (json.length() >= 1) {
                            String message = json.getString(0);
                            throw new ThreadNotCreatedException(message);
                        } else {
                            handler.onError(responseCode, null);
                        }
                    } catch (JSONException exc) {
                        throw new RuntimeException(exc);
                    }
                } else {
                    handler.onError(responseCode, null);
                }
            }

        } catch (IOException | RuntimeException exc) {
            // This catch also receives the RetryLaterException, ThreadNotCreatedException and
            // wrapped JSONException thrown above, so callers tell them apart by type.
            Timber.e(exc, "error while performing " + getOperationName());
            handler.onError(responseCode, exc);

        } finally {
            handler.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    public void setText(String text) {
        this.text = text;
    }
}
