/*
 * Fetches a single subscription filter by id from the v2 filters endpoint using a token-authorized
 * GET. The caller sets the filter id, then calls execute, which runs on the calling thread. It
 * hands the raw body to onSuccess, or the code with a null exception to onError, and always ends
 * with onFinish.
 */
package ru.torvovio.app.api;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Загрузка информации по фильтру подписки.
 */
@Deprecated
public class GetFilterOperation extends TorvovioOperation {
    private static final String TAG = "GetFilterOperation";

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

    private String token;
    /**
     * This is left at 0 if setFilterId is never called, giving "/api/v2/orders/filters/0".
     */
    private long filterId;


    public GetFilterOperation(String token, OkHttpClient httpClient) {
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
     * Запрос на получение информации по фильтру подписки.
     * Выполняется в текущем потоке.
     */
    public void execute(Handler handler) {
        Request request = createRequest();
        // It remains 0 if newCall or execute throws, and that is the code onError then sees.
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
                // The body is closed without reading, since this error carries no exception
                // detail.
                response.close();
                handler.onError(httpCode, null);
            }
        } catch (IOException | RuntimeException ex) {
            Timber.e(ex, "error while performing %s", getOperationName());
            handler.onError(httpCode, ex);
        } finally {
            // This is reached after success, an HTTP error or a caught exception alike.
            handler.onFinish();
            Timber.v("%s finished", getOperationName());
        }
    }

    @Override // TorvovioOperation
    public String getPath() {
        // This uses the same base path as the list operation, with the id appended and no trailing
        // slash.
        return "/api/v2/orders/filters/" + filterId;
    }

    /**
     * Установить, информацию по какому фильтру будет выполнено API-обращение.
     *
     * @see #getPath()
     */
    public void setFilterId(long filterId) {
        this.filterId = filterId;
    }
}
