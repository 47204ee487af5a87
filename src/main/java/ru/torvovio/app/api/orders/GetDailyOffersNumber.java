/*
 * Fetches a single count of daily offers for the authorized user. execute() wraps executeRequest
 * in a deferred Single, so the blocking HTTP call runs only on subscription and on the subscribing
 * thread. executeRequest builds the request through createRequest, sends it, and turns a non-200
 * reply into a thrown DetailedError.
 */
package ru.torvovio.app.api.orders;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.reactivex.Single;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

public class GetDailyOffersNumber extends TorvovioOperation {

    private final String token;

    public GetDailyOffersNumber(@NonNull OkHttpClient httpClient, @NonNull String token) {
        super(httpClient);
        this.token = token;
    }

    private Integer executeRequest() throws Exception {
        final Request request = createRequest();

        Response response = httpClient.newCall(request).execute();
        JsonParser parser = new JsonParser();
        int respCode = response.code();
        String body = response.body().string();
        if (respCode != 200) {
            throw DetailedError.parse(body);
        }
        // Only reached on a 200 reply. A body like {"daily_offers_number": 5} yields 5. A missing
        // key makes get return null and the next call throw, which fails the Single.
        JsonElement element = parser.parse(body);
        return element.getAsJsonObject().get("daily_offers_number").getAsInt();
    }

    @Override
    public Request createRequest() {
        return new Request.Builder()
                .addHeader("Authorization", "Token " + token)
                .url(getUrl())
                .get()
                .build();
    }

    public Single<Integer> execute() {
        return Single.fromCallable(this::executeRequest);
    }

    @Override
    public String getPath() {
        return "/api/v1/contractors/offers/daily_number";
    }
}
