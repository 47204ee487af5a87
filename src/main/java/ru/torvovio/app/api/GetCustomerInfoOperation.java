/*
 * Fetches a customer's profile, including review counters, by id with a token-authorized GET run
 * on the calling thread. The id is set before execute, which builds the request. It then reports
 * the raw body to onSuccess, or the code with a null exception to onError, and always finishes
 * with onFinish.
 */
package ru.torvovio.app.api;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Загрузка информации по автору заявки (заказчику).
 */
public class GetCustomerInfoOperation extends TorvovioOperation {
    private static final String TAG = "GetCustomerInfoOp";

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
     * This is 0 until setCustomerId is called.
     */
    private long customerId;


    public GetCustomerInfoOperation(String token, OkHttpClient httpClient) {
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
     * Запрос на получение информации по автору заявки.
     * Выполняется в текущем потоке.
     */
    public void execute(Handler handler) {
        Request request = createRequest();
        // A value of 0 tells onError that no response code was obtained.
        int httpCode = 0;
        try {
            Timber.v("%s started", getOperationName());

            Response response = httpClient.newCall(request).execute();
            httpCode = response.code();
            Timber.i("%s response code: %d", getOperationName(), httpCode);
            if (httpCode == 200) {
                handler.onSuccess(response.body().string());
            } else {
                // The error body is released unread, and onError receives only the HTTP code and
                // null.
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
        // The query is fixed, so every call also asks for reviews_counters. For example, id 7
        // gives "/api/v1/customer/7?added_fields=reviews_counters".
        return "/api/v1/customer/" + customerId + "?added_fields=reviews_counters";
    }

    /**
     * Установить, информацию по какому автору заявки будет выполнено API-обращение.
     *
     * @see #getPath()
     */
    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }
}
