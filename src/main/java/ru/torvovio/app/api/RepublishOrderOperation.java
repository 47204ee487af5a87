/*
 * Republishes an order through an authenticated PUT whose body is an empty JSON object, and
 * exposes the call as an Observable. Call setOrderId before subscribing, since getPath reads
 * orderId only when performRequest builds the request; otherwise it is 0. Each subscription to the
 * Observable from execute sends a new request on the subscribing thread.
 */
package ru.torvovio.app.api;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import ru.torvovio.app.api.errors.DetailedError;

import timber.log.Timber;

public class RepublishOrderOperation extends TorvovioOperation {
    public static final int HTTP_204_REPUBLISHED_SUCCESSFULLY = 204;
    public static final int HTTP_200_REPUBLISHED_SUCCESSFULLY = 200;
    private long orderId;
    private String token;

    public RepublishOrderOperation(String token, OkHttpClient httpClient) {
        super(httpClient);

        this.token = token;
    }

    private Object performRequest() throws Exception {
        Timber.v("thread worker?" + Thread.currentThread());
        Request request = createRequest();
        Response response = httpClient.newCall(request).execute();
        int httpCode = response.code();

        // The body is read before the code check so that a failure can be parsed into a
        // DetailedError, which is thrown and reaches subscribers through onError.
        String body = response.body().string();

        // Both 200 and 204 count as success, and the emitted value is then the body text, which is
        // empty for a 204.
        if (httpCode != HTTP_204_REPUBLISHED_SUCCESSFULLY && httpCode != HTTP_200_REPUBLISHED_SUCCESSFULLY) {
            throw DetailedError.parse(body);
        }

        return body;
    }

    @Override
    public Request createRequest() {
        JSONObject json = new JSONObject();

        // The empty object serializes as "{}".
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());

        Request.Builder builder = new Request.Builder()
                .url(getUrl())
                .put(body);

        builder.addHeader("Authorization", "Token " + token)
                .header("Content-Type", "application/javascript");

        return builder.build();
    }

    @Override
    public String getPath() {
        // Example: orderId 42 gives "/api/v2/orders/42/republish".
        return "/api/v2/orders/" + orderId + "/republish";
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public Observable<Object> execute() {
        return Observable.fromCallable(RepublishOrderOperation.this::performRequest);
    }
}
