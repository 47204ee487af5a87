/*
 * Sends the desired catalog leads mode to the leads settings endpoint and reports the mode the
 * server says is now set. execute() wraps executeRequest() in a Single that does nothing until
 * subscribed; on subscription createRequest() builds an authorized JSON PUT, the call runs
 * blocking on the subscribing thread, and a 200 body is read for catalog_leads_mode. Any other
 * status is turned into a DetailedError and thrown, reaching the subscriber as an error.
 */
package ru.torvovio.app.api.profile.catalogcalls;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.reactivex.Single;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

public class ChangeCatalogLeadsModeOperation extends TorvovioOperation {

    private final boolean catalogLeadsMode;
    private final String token;

    public ChangeCatalogLeadsModeOperation(@NonNull final OkHttpClient httpClient,
                                           @NonNull final String token,
                                           final boolean catalogLeadsMode) {
        super(httpClient);
        this.token = token;
        this.catalogLeadsMode = catalogLeadsMode;
    }

    private Boolean executeRequest() throws Exception {
        final Request request = createRequest();
        // string() reads the whole body before the status is checked, so the text is at hand for
        // either JSON parsing or DetailedError.parse.
        final Response response = httpClient.newCall(request).execute();
        final int code = response.code();
        final String body = response.body().string();
        if (code == 200) {
            final JsonParser parser = new JsonParser();
            final JsonObject object = parser.parse(body).getAsJsonObject();
            final JsonPrimitive catalogLeadsMode = object.getAsJsonPrimitive("catalog_leads_mode");
            // The result comes from the server reply, not from the requested value: true only when
            // it returns exactly "on", so "off", "ON" or any other text gives false.
            return "on".equals(catalogLeadsMode.getAsString());
        } else {
            throw DetailedError.parse(body);
        }
    }

    @Override
    public Request createRequest() {
        final MediaType mediaType = MediaType.parse("application/json");
        final JsonObject object = new JsonObject();
        // Maps the boolean to the wire values: true sends "on", false sends "off".
        final String value = catalogLeadsMode ? "on" : "off";
        try {
            object.addProperty("catalog_leads_mode", value);
        } catch (Exception e) {
            throw new RuntimeException("error creating " + getOperationName() + " request", e);
        }
        return new Request.Builder()
                .addHeader("Authorization", "Token " + token)
                .url(getUrl())
                .put(RequestBody.create(mediaType, object.toString()))
                .build();
    }

    @Override
    public String getPath() {
        // Same path GetCatalogLeadsStatusOperation reads with GET; this class writes to it with
        // PUT.
        return "/api/v4/leads/settings/";
    }

    public Single<Boolean> execute() {
        return Single.fromCallable(this::executeRequest);
    }
}
