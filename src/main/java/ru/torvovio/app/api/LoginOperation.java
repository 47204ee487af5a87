/*
 * Base for login requests: subclasses supply createRequest and getPath, and execute sends the
 * request synchronously and turns the reply into a Result or an error for the Handler. The body is
 * read before the code is checked, so both outcomes are parsed from it. A 200 body becomes token,
 * user id and profile id, and any other body becomes a DetailedError. ObtainTokenOperation reuses
 * Result for the same JSON shape.
 */
package ru.torvovio.app.api;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.api.errors.DetailedError;

import timber.log.Timber;

public abstract class LoginOperation extends TorvovioOperation {

    private static final String TAG = "LoginOperation";

    public LoginOperation(OkHttpClient httpClient) {
        super(httpClient);
    }

    public void execute(Handler callback) {
        Request request = createRequest();
        Response response = null;

        int responseCode = 0;
        Exception ex = null;
        Result result;

        try {
            Timber.v(getOperationName() + " started");

            response = httpClient.newCall(request).execute();
            responseCode = response.code();
            // Reading the body as a string also closes the response, whatever the status code.
            String responseBody = response.body().string();

            Timber.i(getOperationName()  + " response code: " + responseCode);

            if (responseCode == 200) {
                result = Result.parse(responseBody);

                callback.onSuccess(result, responseBody);
            } else {
                // The DetailedError itself is passed as the error, which is why the Handler's
                // onError takes a Throwable rather than an Exception.
                DetailedError error = DetailedError.parse(responseBody);
                callback.onError(responseCode, error);
            }
        } catch (IOException | JSONException | RuntimeException e) {
            Timber.e(e, "error while performing %s", getOperationName());

            ex = e;
        } finally {
            if (ex != null) {
                callback.onError(responseCode, ex);
            }

            callback.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    public enum Type {
        EMAIL, PHONE
    }

    public static class Result {
        private String token;
        private long userId;
        private long profileId;

        /**
         * Example: {"token":"abc","user_id":5,"profile_id":9} yields token abc, user id 5 and
         * profile id 9; any missing key throws JSONException.
         */
        public static Result parse(String responseBody) throws JSONException {
            Result result = new Result();

            JSONObject json = new JSONObject(responseBody);
            result.token = json.getString("token");
            result.userId = json.getLong("user_id");
            result.profileId = json.getLong("profile_id");

            return result;
        }

        public long getProfileId() {
            return profileId;
        }

        public String getToken() {
            return token;
        }

        public long getUserId() {
            return userId;
        }
    }

    /**
     * onError receives either a DetailedError from a non-200 reply or the caught exception, with
     * code 0 when no response arrived.
     */
    public interface Handler {
        void onSuccess(Result result, String responseBody);
        void onError(int httpErrorCode, Throwable ex);
        void onFinish();
    }

    public static class UserBlockedException extends RuntimeException{}

    public static class WrongLoginOrPasswordException extends RuntimeException {
        public WrongLoginOrPasswordException(String reason) {
            super(reason);
        }
    }

    public static class NotMasterAccountException extends RuntimeException {
        public NotMasterAccountException(String reason) {
            super(reason);
        }
    }
}
