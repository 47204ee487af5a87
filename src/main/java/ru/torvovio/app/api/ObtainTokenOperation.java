/*
 * Retrieves an API token for an existing web session with a GET that carries the session cookies,
 * if any were given. The 200 reply is parsed with LoginOperation.Result into token, user id and
 * profile id. createRequest builds the cookie header and getPath supplies the fixed endpoint.
 * execute runs the call synchronously and reports to the Handler, then calls onFinish.
 */
package ru.torvovio.app.api;

import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

import timber.log.Timber;

public class ObtainTokenOperation extends TorvovioOperation {

    private static final String TAG = "ObtainTokenOperation";

    /**
     * May be null, and then the request goes out with no Cookie header at all.
     */
    private SessionTokens sessionTokens;

    public ObtainTokenOperation(@Nullable SessionTokens sessionTokens, OkHttpClient httpClient) {
        super(httpClient);

        this.sessionTokens = sessionTokens;
    }

    @Override
    public Request createRequest() {
        Request.Builder builder = new Request.Builder()
                .url(getUrl())
                .get();

        if (sessionTokens != null) {
            // Both values go into one Cookie header, for example
            // "csrftoken=abc;torvovio_sessionid=xyz". The values are inserted as they are,
            // without encoding.
            StringBuilder stringBuilder = new StringBuilder()
                    .append("csrftoken")
                    .append("=")
                    .append(sessionTokens.getCsrfToken())
                    .append(";")
                    .append("torvovio_sessionid")
                    .append("=")
                    .append(sessionTokens.getTorvovioSessionId());

            builder.addHeader("Cookie", stringBuilder.toString());
        }

        return builder.build();
    }

    public void execute(Handler callback) {
        Request request = createRequest();
        Response response = null;

        int responseCode = 0;
        Exception ex = null;
        LoginOperation.Result result;

        try {
            Timber.v(getOperationName() + " started");

            response = httpClient.newCall(request).execute();
            responseCode = response.code();

            String responseBody;

            Timber.i(getOperationName()  + " response code: " + responseCode);

            if (responseCode == 200) {
                responseBody = response.body().string();
                // A 200 body without token, user_id or profile_id throws JSONException, which is
                // caught below and reported in place of onSuccess.
                result = LoginOperation.Result.parse(responseBody);

                callback.onSuccess(result, responseBody);
            } else {
                // Other codes close the response unread and call onError with a null exception, so
                // the Handler has only the code to go on and must allow for null.
                response.close();
                callback.onError(responseCode, null);
            }
        } catch (IOException | JSONException | RuntimeException e) {
            Timber.e(e, "error while performing " + getOperationName());

            // responseCode is still 0 here when the call itself failed before a response.
            ex = e;
        } finally {
            if (ex != null) {
                callback.onError(responseCode, ex);
            }

            callback.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    public interface Handler {
        void onSuccess(LoginOperation.Result result, String responseBody);
        void onError(int httpErrorCode, Exception e);
        void onFinish();
    }

    @Override
    public String getPath() {
        // Fixed path with no parameters; which session it refers to comes only from the cookies
        // sent.
        return "/api/v1/account/auth/token/actions/retrieve";
    }
}
