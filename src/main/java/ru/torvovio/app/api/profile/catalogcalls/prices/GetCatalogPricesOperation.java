/*
 * Loads the priced services of one contractor under one service id with an authenticated GET, and
 * returns a 200 JSON array as a list of CatalogService.Service. The contractor and service ids
 * fixed at construction build the path, and createRequest adds the Token header. executeCall runs
 * the request synchronously. execute defers it into an Observable that makes a fresh call on each
 * subscription and reports failures, DetailedError included, through onError.
 */
package ru.torvovio.app.api.profile.catalogcalls.prices;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.api.profile.catalogcalls.CatalogService;
import ru.torvovio.app.UiRequestHelper;

public class GetCatalogPricesOperation extends TorvovioOperation{

    private final String token;
    private final long contractorId;
    private final long serviceId;

    public GetCatalogPricesOperation(@NonNull OkHttpClient client, @NonNull String token, long contractorId, long serviceId) {
        super(client);
        this.token = token;
        this.contractorId = contractorId;
        this.serviceId = serviceId;
    }

    @Override
    public Request createRequest() {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder = UiRequestHelper.appendHeader(new StringBuilder("Token "), token, requestBuilder, "Authorization");
        requestBuilder = requestBuilder.url(getUrl()).get();
        return requestBuilder.build();
    }

    @Override
    public String getPath() {
        // Uri.Builder adds a slash only when the path does not already end in one, so contractorId
        // 42 and serviceId 7 give /api/v1/catalog/contractors/42/price/services/7/. The last two
        // parts are appended as already encoded.
        return new Uri.Builder()
                .path("/api/v1/catalog/contractors/")
                .appendPath(String.valueOf(contractorId))
                .appendEncodedPath("price/services")
                .appendEncodedPath(serviceId + "/")
                .toString();
    }

    @NonNull
    private List<CatalogService.Service> executeCall() throws Exception {
        final Request request = createRequest();
        Response response = httpClient.newCall(request).execute();

        int responseCode = response.code();
        // Read first so that the error branch can parse it.
        String responseBody = response.body().string();
        if (responseCode == 200) {
            Type listType = new TypeToken<ArrayList<CatalogService.Service>>() { }.getType();
            return new Gson().fromJson(responseBody, listType);
        } else {
            DetailedError detailedError = DetailedError.parse(responseBody);
            throw detailedError;
        }
    }


    public Observable<List<CatalogService.Service>> execute() {
        return Observable.fromCallable(this::executeCall);
    }

}
