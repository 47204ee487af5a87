package ru.torvovio.app.api;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.api.errors.UnknownError;
import ru.torvovio.app.debug.DelayEmulator;

import timber.log.Timber;

/**
 * Загрузка списка работ в портфолио мастера.
 */
public class GetContractorPortfolioOperation extends TorvovioOperation {
    private static final String TAG = "GetContrPortfOp";

    /**
     * Размер одной страницы.
     */
    public static final int PAGE_SIZE = 50;
    /**
     * Pages are numbered from 1, not 0.
     */
    public static final int FIRST_PAGE_NUM = 1;

    /**
     * Хэндлер операции.
     */
    public interface Handler {
        /**
         * Операция завершена.
         */
        void onFinish();
        void onSuccess(String response, boolean hasNextPage);
        void onError(int httpCode, Exception ex);
    }

    private String token;
    /**
     * Sent with every request. setPage() does not check the value against FIRST_PAGE_NUM.
     */
    private int page = FIRST_PAGE_NUM;
    public long contractorId;


    public GetContractorPortfolioOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    @Override
    public Request createRequest() {
        // This runs before the try in execute(), so a malformed URL throws out of execute() with
        // no handler call.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(getUrl()).newBuilder();

        Request.Builder builder = new Request.Builder();
        return builder.addHeader("Authorization", "Token " + token)
                .url(urlBuilder.build())
                .get()
                .build();
    }

    /**
     * Запрос на получение списка работ в портфолио мастера.
     * Выполняется в текущем потоке.
     */
    public void execute(Handler handler) {
        Request request = createRequest();
        // Stays 0 until a response arrives, so onError with 0 means no HTTP status was received.
        int httpCode = 0;
        try {
            // This is inside the try, so any IOException or RuntimeException from the delay is
            // reported through onError.
            DelayEmulator.emulateNetworkDelay();
            Timber.v("%s started", getOperationName());

            Response response = httpClient.newCall(request).execute();
            httpCode = response.code();
            Timber.i("%s response code: %d", getOperationName(), httpCode);
            if (httpCode == 200) {
                handler.onSuccess(response.body().string(), false);
            } else {
                // The status code goes into the message and is also passed as the first argument.
                response.close();
                handler.onError(httpCode, new UnknownError("http code: " + httpCode));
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
        // Example: contractor 7, page 2 gives
        // /api/v1/catalog/contractors/7/portfolio/?page=2&page_size=50.
        return "/api/v1/catalog/contractors/" + contractorId + "/portfolio/?page=" + page + "&page_size=" + PAGE_SIZE;
    }

    /**
     * Установить, работы какого мастера будут получены.
     *
     * @see #getPath()
     */
    public void setContractorId(long contractorId) {
        this.contractorId = contractorId;
    }

    /**
     * Установить номер страницы работ, которая будет получена.
     * (Количество работ на странице определяется константой {@link #PAGE_SIZE PAGE_SIZE}).
     *
     * @param page номер страницы работ, которые будут получены.
     *             Первая страница - это {@link #FIRST_PAGE_NUM FIRST_PAGE_NUM}.
     * @see #getPath()
     */
    public void setPage(int page) {
        this.page = page;
    }
}
