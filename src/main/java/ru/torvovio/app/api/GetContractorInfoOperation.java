/*
 * Fetches one contractor's details by id with a token-authorized GET. The caller sets the id, then
 * calls execute, which builds the request and runs it on the calling thread. It reads the whole
 * body before branching, so both outcomes see the text. Success passes the raw body to onSuccess,
 * and failure passes a DetailedError parsed from the body to onError. onFinish always comes last.
 */
package ru.torvovio.app.api;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.api.errors.DetailedError;

import timber.log.Timber;

/**
 * Загрузка информации по мастеру.
 */
public class GetContractorInfoOperation extends TorvovioOperation {
    private static final String TAG = "GetContractorInfoOp";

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
     * This defaults to 0 until setContractorId is called, which produces the path
     * ".../contractors/0".
     */
    private long contractorId;


    public GetContractorInfoOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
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
     * Запрос на получение информации по мастеру.
     * Выполняется в текущем потоке.
     */
    public void execute(Handler handler) {
        Request request = createRequest();
        // It remains 0 if the request fails before a code is obtained.
        int httpCode = 0;
        try {
            Timber.v("%s started", getOperationName());

            Response response = httpClient.newCall(request).execute();
            httpCode = response.code();
            Timber.i("%s response code: %d", getOperationName(), httpCode);
            // Reading the body here consumes and closes it for both branches, so no separate close
            // is needed.
            String body = response.body().string();
            if (httpCode == 200) {
                handler.onSuccess(body);
            } else {
                // If parse throws a RuntimeException on an unexpected body, the catch below
                // reports that exception instead.
                DetailedError detailedError = DetailedError.parse(body);
                handler.onError(httpCode, detailedError);
                // The raw error body is logged after the handler has been notified.
                Timber.v("error response: %s", body);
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
        // For example, id 42 yields "/api/v1/catalog/contractors/42", with no trailing slash.
        return "/api/v1/catalog/contractors/" + contractorId;
    }

    /**
     * Установить, информацию по какому мастеру будет выполнено API-обращение.
     *
     * @see #getPath()
     */
    public void setContractorId(long contractorId) {
        this.contractorId = contractorId;
    }
}
