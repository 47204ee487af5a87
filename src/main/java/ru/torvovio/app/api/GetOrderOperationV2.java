/*
 * Fetches one order by id from the v2 orders endpoint, authenticated by the token, and parses it
 * with Gson into an OrderItemV2 emitted by an RxJava Observable. performFetch runs blocking on
 * each subscription. A 200 body is deserialized, and any other status is thrown as what
 * DetailedError.parse builds from the body, which the Observable delivers as an error.
 */
package ru.torvovio.app.api;

import helpers.StringBuilderHelper;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.database.OrderItemV2;
import ru.torvovio.app.utils.StringUtils;

import timber.log.Timber;

public class GetOrderOperationV2 extends TorvovioOperation {
    private static final String TAG = "GetOrderOpV2";

    private final long id;
    private String token;
    private Gson gson = new GsonBuilder()
            .serializeNulls()
            .create();

    public GetOrderOperationV2(long id, String token, OkHttpClient client) {
        super(client);
        this.id = id;
        this.token = token;
    }

    @Override
    public Request createRequest() {
        Request.Builder builder = new Request.Builder()
                .url(this.getUrl())
                .get();

        return UiRequestHelper.buildWithHeader(StringBuilderHelper.create("Token "), token, builder, "Authorization");
    }

    public Observable<OrderItemV2> execute() {
        // The request waits until subscription, and each subscription makes its own call.
        return Observable.fromCallable(this::performFetch);
    }

    private OrderItemV2 performFetch() throws Exception {
        Request request = createRequest();
        String json;
        int code;
        Response response;
        String blockDetails;
        OrderItemV2 result = null;


        Timber.v("%s started", getOperationName());

        response = httpClient.newCall(request).execute();
        code = response.code();
        // string() reads the whole body and closes it, so it is read once here and reused by both
        // branches.
        json = response.body().string();
        Timber.i(getOperationName() + " response code: " + code);

        blockDetails = response.header("X-Torvovio-Block-Details");
        if (blockDetails != null) {
            blockDetails = StringUtils.decodeBase64(blockDetails);
        }

        if (code == 200) {
            // Malformed JSON makes Gson throw, which also ends the Observable with an error.
            result = gson.fromJson(json, OrderItemV2.class);

        } else {
            Timber.v("error response: %s", json);
            throw DetailedError.parse(json);
        }

        return result;
    }

    @Override
    public String getPath() {
        // appendPath adds the id as one encoded segment; for id 42 the result is
        // "/api/v2/orders/42".
        return new Uri.Builder()
                .path("/api/v2/orders/")
                .appendPath(String.valueOf(id)).toString();
    }
}
