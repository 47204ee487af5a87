/*
 * Loads the current user's subscription filters and turns them into FilterItem objects, exposed as
 * an RxJava Observable. execute only wraps the work: the request is built and sent when the
 * Observable is subscribed, on the thread the subscription uses. A non-200 response becomes a
 * DetailedError parsed from the body and is delivered as the stream's error. A 200 body is parsed
 * as a JSON array, giving one FilterItem per element in array order.
 */
package ru.torvovio.app.api;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.database.FilterItem;

import timber.log.Timber;

/**
 * Загрузка списка фильтров текущего пользователя.
 */
public class GetFiltersOperation extends TorvovioOperation {
    private static final String TAG = "GetFiltersOperation";

    private String token;

    public GetFiltersOperation(String token, OkHttpClient httpClient) {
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
     * Запрос на получение списка фильтров.
     * Выполняется в текущем потоке.
     */
    public Observable<List<FilterItem>> execute() {
        // fromCallable emits exactly one list or one error per subscription, and each new
        // subscription repeats the network call.
        return Observable.fromCallable(() -> {
            Request request = createRequest();
            Timber.d("op %s started", getOperationName());
            Response response = httpClient.newCall(request).execute();
            int responseCode = response.code();
            Timber.d("op %s response code: %s", getOperationName(), responseCode);

            // The body is read before the code is checked, so the error text is available to
            // DetailedError.
            String body = response.body().string();

            if (responseCode != 200) {
                // Если ошибка - бросаем исключение с текстом ошибки из body.
                throw DetailedError.parse(body);
            }

            // Извлечение фильтров из body

            List<FilterItem> filters = new ArrayList<>();
            // A body that is not a JSON array makes this constructor throw, and that becomes the
            // Observable's error. An empty array yields an empty list.
            JSONArray filtersJson = new JSONArray(body);
            for (int i = 0; i < filtersJson.length(); ++i) {
                JSONObject filterJson = filtersJson.getJSONObject(i);
                FilterItem filter = FilterItem.fromJsonObject(filterJson);
                filters.add(filter);
            }

            // Возвращаем список извлечённых фильтров
            return filters;
        });
    }

    @Override // TorvovioOperation
    public String getPath() {
        return "/api/v2/orders/filters/";
    }
}
