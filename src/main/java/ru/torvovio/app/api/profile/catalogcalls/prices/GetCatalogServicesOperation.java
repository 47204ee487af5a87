/*
 * Loads one contractor's price list as a list of CatalogService with an authenticated GET.
 * createRequest attaches the Token header and the contractor's URL. executeCall runs the call
 * synchronously and either parses a 200 body or throws. execute wraps that call in an Observable,
 * so nothing is sent until subscription.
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
import ru.torvovio.app.utils.StringUtils;

public class GetCatalogServicesOperation extends TorvovioOperation {
    private final String token;
    private final long contractorId;

    public GetCatalogServicesOperation(@NonNull OkHttpClient client, @NonNull String token, long contractorId) {
        super(client);
        this.token = token;
        this.contractorId = contractorId;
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
        // For contractorId 42 this yields /api/v1/catalog/contractors/42/price/. The base path
        // already ends with a slash, so appendPath adds none before the id and one before price/.
        return new Uri.Builder()
                .path("/api/v1/catalog/contractors/")
                .appendPath(String.valueOf(contractorId))
                .appendEncodedPath("price/")
                .toString();
    }

    @NonNull
    private List<CatalogService> executeCall() throws Exception {
        final Request request = createRequest();
        Response response = httpClient.newCall(request).execute();

        int responseCode = response.code();
        String responseBody = response.body().string();
        if (responseCode == 200) {
            Type listType = new TypeToken<ArrayList<CatalogService>>() { }.getType();
            return new Gson().fromJson(responseBody, listType);
        } else {
            // An error response with an empty body gives DetailedError.parse nothing to read, so
            // the status code is kept instead; a bare 502, for example, becomes a DetailedError
            // carrying "502".
            if (StringUtils.isEmptyString(responseBody)) {
                throw new DetailedError("Some error occurred while GetCatalogServicesOperation", String.valueOf(responseCode));
            } else {
                DetailedError detailedError = DetailedError.parse(responseBody);
                throw detailedError;
            }
        }
    }

    public Observable<List<CatalogService>> execute() {
        return Observable.fromCallable(this::executeCall);
    }

}
