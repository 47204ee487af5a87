/*
 * Reads the integer value of one server variable through an unauthenticated GET, delivered as an
 * RxJava Single.
 */
package ru.torvovio.app.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Single;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.api.errors.DetailedError;

public class GetOffersNumberForRecommendationsOperation extends TorvovioOperation {
    public GetOffersNumberForRecommendationsOperation(OkHttpClient client) {
        super(client);
    }

    @Override
    public Request createRequest() {
        return new Request.Builder()
                .url(getUrl())
                .get()
                .build();
    }

    public Single<Integer> execute() {
        // fromCallable defers the request until subscription, and each subscriber triggers its own
        // blocking call on whatever scheduler it subscribes on.
        return Single.fromCallable(this::performFetch);
    }

    private Integer performFetch() throws Exception {
        Integer offersNumber = null;
        Request request = createRequest();

        Response response = httpClient.newCall(request).execute();
        int code = response.code();
        String json = response.body().string();

        if (code == 200) {
            JsonObject contentObj = new JsonParser().parse(json).getAsJsonObject();
            // Expects an object such as {"value": 20}, which yields 20.
            offersNumber = contentObj.getAsJsonPrimitive("value").getAsInt();

        } else {
            // A non-200 body becomes an exception through DetailedError.parse, and the Single
            // emits it as its error.
            throw DetailedError.parse(json);
        }

        return offersNumber;
    }

    @Override
    public String getPath() {
        return "/api/v1/variables/OFFERS_NUMBER_FOR_RECOMMENDATIONS";
    }
}
