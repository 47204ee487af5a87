/*
 * Loads the offers made on one order as a list of OfferItem, emitted by an RxJava Observable. The
 * request carries the token under Authorization with a "Token " prefix. performFetch runs the call
 * blocking once per subscription. It maps a 200 body through Gson and throws what
 * DetailedError.parse builds from any other response.
 */
package ru.torvovio.app.api;

import helpers.StringBuilderHelper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.database.OfferItem;

import timber.log.Timber;

public class GetOffersOperation extends TorvovioOperation {
    private final long orderId;
    private final String token;
    private final Gson gson;

    public GetOffersOperation(@NonNull OkHttpClient okHttpClient, @NonNull String token, long orderId) {
        super(okHttpClient);
        this.orderId = orderId;
        this.token = token;

        gson = new GsonBuilder()
                .serializeNulls()
                .create();
    }

    @Override
    public Request createRequest() {
        Request.Builder builder = new Request
                .Builder()
                .url(getUrl())
                .get();

        return UiRequestHelper.buildWithHeader(StringBuilderHelper.create("Token "), token, builder, "Authorization");
    }

    public Observable<List<OfferItem>> execute() {
        // Emits one list and completes; an exception thrown in performFetch reaches the subscriber
        // as an error.
        return Observable.fromCallable(this::performFetch);
    }

    private List<OfferItem> performFetch() throws Exception {
        Request request = createRequest();
        Timber.v("%s started", getOperationName());

        Response response = httpClient.newCall(request).execute();
        int code = response.code();
        // The body is read once, before the status check, so the success parse and the error parse
        // use the same string.
        String json = response.body().string();
        Timber.i(getOperationName() + " response code: " + code);

        if (code == 200) {
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds OfferItem
            // elements rather than plain maps.
            return gson.fromJson(json, new TypeToken<List<OfferItem>>(){}.getType());

        } else {
            Timber.v("error response: %s", json);
            throw DetailedError.parse(json);
        }
    }

    @Override
    public String getPath() {
        return StringBuilderHelper.buildIdPath(StringBuilderHelper.create("/api/v1/orders/"), orderId, "/offers/");
    }
}
