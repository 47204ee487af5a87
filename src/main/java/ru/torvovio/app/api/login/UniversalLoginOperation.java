/*
 * Performs a blocking JSON login with a credential and password, then takes the CSRF and session
 * tokens from Set-Cookie headers and ignores the response body when the login succeeds. execute
 * defers the work inside an Observable, so nothing is sent until a subscription is made and each
 * subscription sends a new request. Any failure, checked or not, reaches the subscriber as an
 * error.
 */
package ru.torvovio.app.api.login;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.SessionTokens;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.utils.StringUtils;

import timber.log.Timber;

/**
 * Таск универсального входа.
 * Сервер отдает токены только в заголовках Set-Cookie, а в теле результат операции
 */
public class UniversalLoginOperation extends TorvovioOperation {

    /**
     * The only status that performLogin accepts; 200 or any other code is parsed as an error body.
     */
    public static final int HTTP_302_TOKEN_OBTAINED_SUCCESS = 302;
    private final String credential;
    private final String secret;

    public UniversalLoginOperation(String credential,
                                   String secret,
                                   OkHttpClient httpClient) {
        super(httpClient);
        this.credential = credential;
        this.secret = secret;
    }

    private SessionTokens performLogin() throws Exception {

        Request request = createRequest();
        Timber.d("op %s started", getOperationName());
        Response response = httpClient.newCall(request).execute();
        int code = response.code();
        Timber.d("op %s response code: %s", getOperationName(), code);

        String csrfToken = null;
        String sessionCookie = null;

        // Each header is matched by its name prefix, and its value is taken between "=" and ";"; a
        // later header with the same prefix overwrites an earlier one.
        for (String cookiePair : response.headers("Set-Cookie")) {
            if (cookiePair.startsWith("csrftoken")) {
                csrfToken = StringUtils.substringBetween(cookiePair, "=", ";");
            }
            if (cookiePair.startsWith("torvovio_sessionid")) {
                sessionCookie = StringUtils.substringBetween(cookiePair, "=", ";");
            }
        }

        // The body is read before the status check, even on success; on a non-302 code it must be
        // an error JSON object, or DetailedError.parse throws a RuntimeException instead.
        String bodyAsString = response.body().string();
        if (code != HTTP_302_TOKEN_OBTAINED_SUCCESS) {
            throw DetailedError.parse(bodyAsString);
        }

        // Either token stays null when its cookie was absent; nothing here checks them.
        return new SessionTokens(csrfToken, sessionCookie);

    }

    @Override
    public Request createRequest() {
        JSONObject json = new JSONObject();
        try {
            json.put("credential", credential);
            json.put("password", secret);
        } catch (JSONException e) {
            Timber.e(e);
            throw new RuntimeException(e);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        return new Request.Builder().url(getUrl()).post(body).build();
    }

    public Observable<SessionTokens> execute() {
        return Observable.fromCallable(() -> runLogin(this));
    }

    /**
     * Lets the checked exceptions declared by performLogin pass through unwrapped, so the
     * subscriber receives the original DetailedError or IOException.
     */
    public static SessionTokens runLogin(UniversalLoginOperation task) {
        try {
            return task.performLogin();
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public String getPath() {
        return "/api/v1/account/auth/";
    }

    /**
     * The cast to T is unchecked at run time because of generic erasure, so the original throwable
     * is thrown as is; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        //noinspection unchecked
        throw (T) throwable;
    }
}
