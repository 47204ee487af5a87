/*
 * Loads the orders similar to a given base order. The constructor captures the base order id and a
 * similarity mode, and getPath encodes both as query parameters. createRequest adds the token
 * header to a GET. execute defers executeRequest into a Single, which parses a 200 body as a JSON
 * array of OrderItem or throws DetailedError otherwise.
 */
package ru.torvovio.app.api.orders;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.database.OrderItem;

public class GetSimilarOrdersOperation extends TorvovioOperation {

    /**
     * Mode values are passed unchanged into the similarity_mode parameter; the constructor accepts
     * any int, not only these two.
     */
    public final static int SIMILARITY_MODE_1 = 1;
    public final static int SIMILARITY_MODE_2 = 2;

    private final String token;
    private final long baseOrderId;
    private final int similarityMode;

    public GetSimilarOrdersOperation(@NonNull OkHttpClient httpClient,
                                     @NonNull String token,
                                     long baseOrderId,
                                     int similarityMode) {
        super(httpClient);
        this.token = token;
        this.baseOrderId = baseOrderId;
        this.similarityMode = similarityMode;
    }

    private List executeRequest() throws Exception {
        final Request request = createRequest();

        Response response = httpClient.newCall(request).execute();
        int respCode = response.code();
        String body = response.body().string();
        if (respCode != 200) {
            throw DetailedError.parse(body);
        }

        // The TypeToken keeps the element type OrderItem, which a plain List.class would lose to
        // erasure.
        return new Gson().fromJson(body, new TypeToken<List<OrderItem>>() {}.getType());
    }

    @Override
    public Request createRequest() {
        return new Request.Builder()
                .addHeader("Authorization", "Token " + token)
                .url(getUrl())
                .get()
                .build();
    }

    public Single<List<OrderItem>> execute() {
        return Single.fromCallable(this::executeRequest);
    }

    @Override
    public String getPath() {
        // A Uri.Builder without scheme or host yields a relative string; for example, id 42 and
        // mode 2 give /api/v1/orders/?similar_to=42&similarity_mode=2.
        Uri.Builder builder = new Uri.Builder()
                .path("/api/v1/orders/")
                .appendQueryParameter("similar_to", String.valueOf(baseOrderId))
                .appendQueryParameter("similarity_mode", String.valueOf(similarityMode));
        return builder.toString();
    }
}
