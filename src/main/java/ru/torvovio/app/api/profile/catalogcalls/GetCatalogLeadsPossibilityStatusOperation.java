/*
 * Asks the server whether catalog leads can be enabled for the token's account and returns the
 * per-condition answer. execute() wraps executeRequest() in a deferred Single: on subscription it
 * sends an authorized GET, maps a 200 body straight into CatalogLeadsStatus with a default Gson,
 * and throws a DetailedError built from the body for any other status, which the subscriber
 * receives as an error.
 */
package ru.torvovio.app.api.profile.catalogcalls;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import io.reactivex.Single;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

public class GetCatalogLeadsPossibilityStatusOperation extends TorvovioOperation {

    private final String token;

    public GetCatalogLeadsPossibilityStatusOperation(@NonNull final OkHttpClient httpClient,
                                                     @NonNull final String token) {
        super(httpClient);
        this.token = token;
    }

    private CatalogLeadsStatus executeRequest() throws Exception {
        final Request request = createRequest();
        final Response response = httpClient.newCall(request).execute();
        final int code = response.code();
        final String body = response.body().string();
        if (code == 200) {
            Gson gson = new Gson();
            // An empty 200 body makes fromJson return null, which Single.fromCallable reports as
            // an error rather than a value.
            return gson.fromJson(body, CatalogLeadsStatus.class);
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
        return "/api/v4/leads/catalog_leads_possibility_status/";
    }

    public Single<CatalogLeadsStatus> execute() {
        return Single.fromCallable(this::executeRequest);
    }
}
