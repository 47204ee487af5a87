/*
 * Reads a named numeric variable from the server and emits it as a Long through an Observable. An
 * optional fallback covers the case where the variable does not exist. The request carries no
 * Authorization header, and the work runs once per subscription in loadLongVariable.
 */
package ru.torvovio.app.api;

import com.google.gson.JsonParser;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.api.errors.DetailedError;

/**
 * Загрузка значения переменной типа long.
 * Поиск переменной ведётся по имени.
 */
public class GetLongVariableOperation extends TorvovioOperation {
    private final String variableName;
    /**
     * Long.MIN_VALUE marks "no default", so a default equal to Long.MIN_VALUE behaves as if none
     * were given.
     */
    private long defaultValue = Long.MIN_VALUE;

    public GetLongVariableOperation(String variableName, OkHttpClient httpClient) {
        super(httpClient);
        this.variableName = variableName;
    }

    private Long loadLongVariable() throws Exception {
        Request request = createRequest();
        Response response = httpClient.newCall(request).execute();

        int code = response.code();
        final String body = response.body().string();

        if (code == 200) {
            // This expects a JSON object whose "value" member is a primitive convertible to long.
            // For example, {"value": 30} gives 30.
            return new JsonParser().parse(body).getAsJsonObject().getAsJsonPrimitive("value").getAsLong();
        } else if (code == 404 && defaultValue != Long.MIN_VALUE) {
            return defaultValue;
        } else {
            throw DetailedError.parse(body);
        }
    }

    @Override
    public Request createRequest() {
        return new Request.Builder()
                .url(getUrl())
                .get()
                .build();
    }

    /**
     * Запрос на получение значения переменной.
     */
    public Observable<Long> execute() {
        // The method reference defers the call until subscription, and any exception thrown
        // becomes the stream's error.
        return Observable.fromCallable(this::loadLongVariable);
    }

    @Override
    public String getPath() {
        return "/api/v1/variables/" + variableName;
    }

    /**
     * Если задано значение по умолчанию, то при отсутствии искомой переменной (ответ 404)
     * вместо исключения будет возвращено это значение.
     */
    public GetLongVariableOperation(String variableName, OkHttpClient httpClient, long defaultValue) {
        super(httpClient);
        this.variableName = variableName;
        this.defaultValue = defaultValue;
    }
}
