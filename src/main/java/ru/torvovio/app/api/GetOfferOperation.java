/*
 * Fetches a single offer of an order with a token-authorized GET. Both ids are fixed at
 * construction, so one instance always targets the same offer. execute runs on the calling thread
 * and passes the raw body to onSuccess on 200, or an UnknownError to onError otherwise. It calls
 * onFinish last in every case.
 */
package ru.torvovio.app.api;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.api.errors.UnknownError;

import timber.log.Timber;

/**
 * Загрузка отклика к заказу.
 */
public class GetOfferOperation extends TorvovioOperation {
    private static final String TAG = "GetOfferOp";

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
     * Both ids are final, so the path cannot change after construction, unlike the operations that
     * use setters.
     */
    private final long orderId;
    private final long offerId;

    /**
     * Загрузка одного отклика.
     * @param orderId id заявки, в которой создан отклик.
     * @param offerId id загружаемого отклика.
     */
    public GetOfferOperation(long orderId, long offerId, String token, OkHttpClient httpClient) {
        super(httpClient);
        this.orderId = orderId;
        this.offerId = offerId;
        this.token = token;
    }

    @Override
    public Request createRequest() {
        Request.Builder builder = new Request.Builder()
                .url(getUrl())
                .get();
        return builder.addHeader("Authorization", "Token " + token).build();
    }

    /**
     * Запрос на получение отклика.
     * Выполняется в текущем потоке.
     */
    public void execute(Handler handler) {
        Request request = createRequest();
        // It stays 0 if the call throws before a code is read.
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
                // The handler is told first; the error body is read afterwards only for the log,
                // and reading it also closes it.
                handler.onError(httpCode, new UnknownError("GetOfferOperation failed"));
                // If reading this body throws an IOException, the catch block calls onError a
                // second time.
                Timber.v("error response: %s", response.body().string());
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
        // For example, order 10 and offer 3 give "/api/v1/orders/10/offers/3".
        return "/api/v1/orders/" + orderId + "/offers/" + offerId;
    }
}
