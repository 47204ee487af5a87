/*
 * Fetches the deleted primary offers of one order with a token-authorized GET, and returns the raw
 * body through a Handler. setOrderId must be called before execute. execute runs synchronously and
 * signals onSuccess or onError, then onFinish.
 */
package ru.torvovio.app.api;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Загрузка списка удалённых откликов к заявке.
 */
public class GetDeletedOffersOperation extends TorvovioOperation {
    private static final String TAG = "GetDeletedOffersOperation";

    public interface Handler {
        void onFinish();
        void onSuccess(String response);
        void onError(int httpCode, Exception ex);
    }

    private String token;
    /**
     * This is 0 unless setOrderId is called before execute.
     */
    private long orderId;


    public GetDeletedOffersOperation(String token, OkHttpClient httpClient) {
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
     * Запрос на получение удалённых откликов выполняется в текущем потоке.
     */
    public void execute(Handler handler) {
        Request request = createRequest();
        // It stays 0 when no response was received, and that value is passed to onError.
        int httpCode = 0;
        try {
            Timber.v("%s started", getOperationName());

            Response response = httpClient.newCall(request).execute();
            httpCode = response.code();
            Timber.i("%s response code: %d", getOperationName(), httpCode);
            if (httpCode == 200) {
                handler.onSuccess(response.body().string());
            } else {
                // Non-200 responses are closed unread and reported with a null exception.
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
        // only_deleted=1 restricts the primary offers list to deleted ones. For example, order 15
        // gives "/api/v1/orders/15/offers/primary/?only_deleted=1".
        return "/api/v1/orders/" + orderId + "/offers/primary/?only_deleted=1";
    }

    /**
     * Установить, удалённые отклики какой заявки будут получены.
     *
     * @see #getPath()
     */
    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
