/*
 * Loads the current user's contacts with a GET authorized by the token given at construction, and
 * passes the raw body to a Handler. execute performs the call synchronously and calls onSuccess or
 * onError, then onFinish.
 */
package ru.torvovio.app.api;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class GetContactsOperation extends TorvovioOperation {
    private static final String TAG = "GetContactsOperation";

    public interface Handler {
        void onFinish();

        void onSuccess(String response);

        void onError(int httpCode, Exception ex);
    }

    private final String token;

    /**
     * The token is fixed for the object's lifetime and is sent as "Token <token>" in the
     * Authorization header.
     */
    public GetContactsOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    @Override // TorvovioOperation
    public Request createRequest() {
        return new Request.Builder()
                .addHeader("Authorization", "Token " + token)
                .url(getUrl())
                .get()
                .build();

    }

    /**
     * Контакты текущего пользователя загружаются в текущем потоке.
     */
    public void execute(Handler handler) {
        Request request = createRequest();
        // onError gets 0 if the call throws before any response code is read.
        int httpCode = 0;
        try {
            Timber.v("%s started", getOperationName());

            Response response = httpClient.newCall(request).execute();
            httpCode = response.code();
            Timber.i("%s response code: %d", getOperationName(), httpCode);
            if (httpCode == 200) {
                // Если нет ошибки - возвращаем всё тело ответа, которое будет разобрано вызывающим кодом
                handler.onSuccess(response.body().string());
            } else {
                // On a non-200 code the body is closed unread and onError gets a null exception,
                // so callers must rely on httpCode alone.
                response.close();
                handler.onError(httpCode, null);
            }
        } catch (IOException | RuntimeException ex) {
            Timber.e(ex, "error while performing %s", getOperationName());
            handler.onError(httpCode, ex);
        } finally {
            // This is reached on every path, so callers can use onFinish for cleanup regardless of
            // outcome.
            handler.onFinish();
            Timber.v("%s finished", getOperationName());
        }
    }

    @Override // TorvovioOperation
    public String getPath() {
        return "/api/v1/profile/contacts/";
    }
}
