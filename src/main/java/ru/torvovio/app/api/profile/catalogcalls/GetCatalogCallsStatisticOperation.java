/*
 * Fetches the accepted catalog call statistics for the token's account and returns the Stat list
 * from the response. execute() defers executeRequest() into an Observable that, on subscription,
 * sends an authorized GET, parses a 200 body with a default Gson into CatalogCallStats and emits
 * its results list once before completing; other statuses throw a DetailedError built from the
 * body.
 */
package ru.torvovio.app.api.profile.catalogcalls;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

public class GetCatalogCallsStatisticOperation extends TorvovioOperation {

    private final String token;

    public GetCatalogCallsStatisticOperation(@NonNull final OkHttpClient httpClient, @NonNull final String token) {
        super(httpClient);
        this.token = token;
    }

    private List<CatalogCallStats.Stat> executeRequest() throws Exception {
        final Request request = createRequest();
        final Response response = httpClient.newCall(request).execute();
        final int code = response.code();
        final String body = response.body().string();
        if (code == 200) {
            Gson gson = new Gson();
            // If the body has no results key, getStats() is null, and RxJava's fromCallable turns
            // a null result into an error instead of an emission.
            return gson.fromJson(body, CatalogCallStats.class).getStats();
        } else {
            throw DetailedError.parse(body);
        }
    }

    @Override
    public Request createRequest() {
        return new Request.Builder()
                .addHeader("Authorization", "Token " + token)
                .url(getUrl())
                .get()
                .build();
    }

    @Override
    public String getPath() {
        final Uri.Builder uriBuilder = new Uri.Builder()
                .path("/api/v1/catalog_calls/accepted");

        uriBuilder.appendQueryParameter("added_fields", "region");
        // Requests only the first page of up to 50 entries; the built string is
        // "/api/v1/catalog_calls/accepted?added_fields=region&page=1&page_size=50".
        uriBuilder.appendQueryParameter("page", String.valueOf(1));
        uriBuilder.appendQueryParameter("page_size", String.valueOf(50));

        return uriBuilder.toString();
    }

    public Observable<List<CatalogCallStats.Stat>> execute() {
        return Observable.fromCallable(this::executeRequest);
    }
}
