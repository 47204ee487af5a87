/*
 * Fetches the root catalog categories with an authenticated GET and turns a 200 JSON array into a
 * list of CatalogCategory. createRequest builds the request from the token and getUrl(), and
 * executeCall runs it synchronously and then parses the body or throws. execute wraps executeCall
 * in an Observable, so the blocking call happens only on subscription and once per subscriber.
 */
package ru.torvovio.app.api.profile.catalogcalls.categories;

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
import ru.torvovio.app.UiRequestHelper;

public class GetCatalogCategoriesOperation extends TorvovioOperation {

    private final String token;

    public GetCatalogCategoriesOperation(@NonNull OkHttpClient client, @NonNull String token) {
        super(client);
        this.token = token;
    }

    @Override
    public Request createRequest() {
        Request.Builder requestBuilder = new Request.Builder();
        // appendHeader receives the "Token " prefix, the stored token and the header name
        // Authorization.
        requestBuilder = UiRequestHelper.appendHeader(new StringBuilder("Token "), token, requestBuilder, "Authorization");
        requestBuilder = requestBuilder.url(getUrl()).get();
        return requestBuilder.build();
    }

    @Override
    public String getPath() {
        return "/api/v1/catalog/root_categories/";
    }

    @NonNull
    private List<CatalogCategory> executeCall() throws Exception {
        final Request request = createRequest();
        Response response = httpClient.newCall(request).execute();

        int responseCode = response.code();
        // The body is read before the status check so that an error body is still there for
        // DetailedError.parse.
        String responseBody = response.body().string();
        if (responseCode == 200) {
            Type listType = new TypeToken<ArrayList<CatalogCategory>>() { }.getType();
            return new Gson().fromJson(responseBody, listType);
        } else {
            throw DetailedError.parse(responseBody);
        }
    }

    public Observable<List<CatalogCategory>> execute() {
        return Observable.fromCallable(this::executeCall);
    }


}
