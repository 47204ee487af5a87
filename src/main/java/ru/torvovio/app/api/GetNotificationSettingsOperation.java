/*
 * Fetches the current user's notification settings with a token-authorized GET and delivers the
 * raw body through a Handler. execute runs on the calling thread and reports onSuccess or onError,
 * then always onFinish.
 */
package ru.torvovio.app.api;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Загрузка настроек уведомлений пользователя.
 */
@Deprecated
public class GetNotificationSettingsOperation extends TorvovioOperation {

    /**
     * Хэндлер операции.
     */
    public interface Handler {
        /**
         * Операция завершена.
         */
        void onFinish();
        void onSuccess(String response);
        void onError(int httpCode, Exception ex);
    }

    /**
     * The token is set once in the constructor and sent as "Token <token>".
     */
    private String token;


    public GetNotificationSettingsOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    @Override
    public Request createRequest() {
        return new Request.Builder()
                .addHeader("Authorization", "Token " + token)
                .url(getUrl())
                .get()
                .build();
    }

    /**
     * Запрос на получение настроек уведомлений пользователя.
     * Выполняется в текущем потоке.
     */
    public void execute(Handler handler) {
        Request request = createRequest();
        // A value of 0 means the call failed before a response code was known.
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
                // The body is closed unread, so on error the handler gets the code and a null
                // exception but no error body.
                response.close();
                handler.onError(httpCode, null);
            }
        } catch (IOException | RuntimeException ex) {
            Timber.e(ex, "error while performing %s", getOperationName());
            handler.onError(httpCode, ex);
        } finally {
            handler.onFinish();
            Timber.v("%s finished", getOperationName());
        }
    }

    @Override
    public String getPath() {
        // Unlike the other operations, this path is not under /api/v1 or /api/v2.
        return "/notification/usersetting/";
    }
}
