/*
 * Reads the current catalog leads mode from the leads settings endpoint as a boolean. execute()
 * wraps executeRequest() in a deferred Single that, when subscribed, sends an authorized GET,
 * pulls the catalog_leads_mode string out of a 200 body and maps it to true or false; any other
 * status throws a DetailedError parsed from the body. The parsing matches
 * ChangeCatalogLeadsModeOperation, so reading and changing the mode report it the same way.
 */
package ru.torvovio.app.api.profile.catalogcalls;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.reactivex.Single;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

public class GetCatalogLeadsStatusOperation extends TorvovioOperation {

    private final String token;

    public GetCatalogLeadsStatusOperation(final OkHttpClient httpClient,
                                          @NonNull final String token) {
        super(httpClient);
        this.token = token;
    }

    private Boolean executeRequest() throws Exception {
        final Request request = createRequest();
        final Response response = httpClient.newCall(request).execute();
        final int code = response.code();
        final String body = response.body().string();
        if (code == 200) {
            final JsonParser parser = new JsonParser();
            final JsonObject object = parser.parse(body).getAsJsonObject();
            final JsonPrimitive catalogLeadsMode = object.getAsJsonPrimitive("catalog_leads_mode");
            // True only for the exact string "on"; any other value, including "off" or "On", reads
            // as disabled.
            return "on".equals(catalogLeadsMode.getAsString());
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
        return "/api/v4/leads/settings/";
    }

    public Single<Boolean> execute() {
        return Single.fromCallable(this::executeRequest);
    }
}
