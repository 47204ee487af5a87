/*
 * Fetches the order budget categories with a GET that carries no Authorization header, and hands
 * the raw response body to a caller-supplied Handler. The caller may first set the extra fields
 * and the major-only flag, then call execute. execute builds the request at that moment, so the
 * query that getPath produces reflects the fields as they stand then. The call runs on the calling
 * thread and reports onSuccess or onError, followed by onFinish in every case.
 */
package ru.torvovio.app.api;

import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.api.errors.UnknownError;

import timber.log.Timber;

/**
 * Загрузка списка категорий бюджета заказов.
 * Параметры задаются методами setAddedFields() и setOnlyMajor().
 * Запрос осуществляется методом {@link #execute(Handler)}.
 */
public class GetBudgetCategoriesOperation extends TorvovioOperation {
    /**
     * These are the values meant for addedFields; getPath joins the chosen ones with commas into
     * the added_fields query parameter.
     */
    public static final String ADDED_FIELD_OPTIONS = "options";
    public static final String ADDED_FIELD_COST = "cost";
    public static final String ADDED_FIELD_MIN_BUDGET = "min_budget";
    public static final String ADDED_FIELD_MAX_BUDGET = "max_budget";
    public static final String ADDED_FIELD_IS_MAJOR = "is_major";

    private static final String TAG = "GetBudgetCategoriesOp";

    /**
     * Null or an empty array means no added_fields parameter is sent. Both fields are public, so
     * they can also be assigned directly without the setters.
     */
    public String[] addedFields = null;
    public boolean onlyMajor = false;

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

    public GetBudgetCategoriesOperation(OkHttpClient httpClient) {
        super(httpClient);
    }

    /**
     * Unlike the token-based operations, no Authorization header is added here.
     */
    @Override
    public Request createRequest() {
        return new Request.Builder()
                .url(getUrl())
                .get()
                .build();
    }

    /**
     * Запрос на получение списка категорий бюджета заказов.
     * Выполняется в текущем потоке.
     */
    public void execute(Handler handler) {
        Request request = createRequest();
        // This stays 0 when the call throws before a response arrives, so onError then receives 0
        // as the code.
        int httpCode = 0;
        try {
            Timber.v("%s started", getOperationName());

            Response response = httpClient.newCall(request).execute();
            httpCode = response.code();
            Timber.i("%s response code: %d", getOperationName(), httpCode);

            if (httpCode == 200) {
                handler.onSuccess(response.body().string());
            } else {
                // Closing without reading releases the response, and the error body is discarded.
                response.close();
                handler.onError(httpCode, new UnknownError("Can't get budget categories"));
            }
        } catch (IOException | RuntimeException ex) {
            Timber.e(ex, "error while performing %s", getOperationName());
            handler.onError(httpCode, ex);
        } finally {
            // onFinish runs after success, an HTTP error or a caught exception alike.
            handler.onFinish();
            Timber.v("%s finished", getOperationName());
        }
    }

    @Override
    public String getPath() {
        // For example, addedFields {"cost","is_major"} with onlyMajor true gives added_fields
        // built from "cost,is_major" plus major=1. With null fields and false, the bare path is
        // returned.
        Uri.Builder builder = new Uri.Builder().path("/api/v1/orders/budget_categories/");
        if (addedFields != null && addedFields.length > 0)
            builder.appendQueryParameter("added_fields", TextUtils.join(",", addedFields));
        if (onlyMajor)
            builder.appendQueryParameter("major", "1");
        return builder.toString();
    }

    /**
     * Дополнительные поля списка категорий.
     * Адрес запроса будет дополнён соответствующим параметром.
     *
     * @see #getPath()
     */
    public void setAddedFields(String[] addedFields) {
        this.addedFields = addedFields;
    }

    /**
     * Если true, будут загружены только основные категории (параметр major=1). По умолчанию - false.
     *
     * @see #getPath()
     */
    public void setOnlyMajor(boolean onlyMajor) {
        this.onlyMajor = onlyMajor;
    }
}
