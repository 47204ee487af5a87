/*
 * Sends a contractor's prices and specifications with an authenticated PUT and returns the service
 * list the server answers with. createRequest serializes the Price through a Gson that has
 * PriceSerializer registered and serializeNulls on. executeCall runs the request synchronously and
 * parses a 200 body as a list of CatalogService. execute defers that call into an Observable,
 * which issues one request per subscription.
 */
package ru.torvovio.app.api.profile.catalogcalls.prices;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.api.profile.catalogcalls.CatalogService;
import ru.torvovio.app.UiRequestHelper;

public class UpdateCatalogPricesOperation extends TorvovioOperation {

    private final String token;
    private final long contractorId;
    private final Price price;

    public UpdateCatalogPricesOperation(@NonNull OkHttpClient client, @NonNull String token, long contractorId, @NonNull Price price) {
        super(client);
        this.token = token;
        this.contractorId = contractorId;
        this.price = price;
    }

    @Override
    public Request createRequest() {

        MediaType JSON = MediaType.parse("application/json");
        // serializeNulls reaches the prices written through the serializer's context, so a service
        // with no price is sent as "price":null instead of losing the key. The specifications
        // array is built by hand and is not affected.
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .registerTypeAdapter(Price.class, new PriceSerializer())
                .create();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder = UiRequestHelper.appendHeader(new StringBuilder("Token "), token, requestBuilder, "Authorization");
        requestBuilder = requestBuilder.url(getUrl());
        requestBuilder = requestBuilder.put(RequestBody.create(JSON, gson.toJson(price)));
        return requestBuilder.build();
    }

    @Override
    public String getPath() {
        // For contractorId 42 the path is /api/v1/catalog/contractors/42/price/no_children/.
        return new Uri.Builder()
                .path("/api/v1/catalog/contractors/")
                .appendPath(String.valueOf(contractorId))
                .appendEncodedPath("price/no_children/")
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
            // The response is parsed with a default Gson; the custom serializer shapes only the
            // outgoing body.
            return new Gson().fromJson(responseBody, listType);
        } else {
            DetailedError detailedError = DetailedError.parse(responseBody);
            throw detailedError;
        }
    }


    public Observable<List<CatalogService>> execute() {
        return Observable.fromCallable(this::executeCall);
    }

}
