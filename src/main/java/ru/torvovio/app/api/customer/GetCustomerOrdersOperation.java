/*
 * Loads one page of a customer's orders and emits it as a list of OrderItem through an RxJava
 * Observable. The page number is mutable state: getPath reads it when the request is built, so
 * setPage must come before subscribing to affect that request. A 200 body is parsed by Gson as a
 * JSON array of OrderItem. Any other code closes the response and throws
 * UnexpectedHttpCodeException to the subscriber.
 */
package ru.torvovio.app.api.customer;

import android.net.Uri;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.net.HttpURLConnection;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.UnexpectedHttpCodeException;
import ru.torvovio.app.database.OrderItem;

public class GetCustomerOrdersOperation extends TorvovioOperation {
    /**
     * Fixed page length sent as page_size with every request.
     */
    public static final int PAGE_SIZE = 10;

    private String token;
    private long customerId;
    /**
     * Starts at 1, so the first page is requested unless setPage changes it.
     */
    private int page = 1;

    public GetCustomerOrdersOperation(String token, OkHttpClient httpClient, long customerId) {
        super(httpClient);
        this.token = token;
        this.customerId = customerId;
    }

    @Override
    public Request createRequest() {
        return new Request.Builder().addHeader("Authorization", "Token " + token)
                .url(getUrl()).get().build();
    }

    private List<OrderItem> loadOrders() throws Exception {
        List<OrderItem> orders;
        Request request = createRequest();
        Response response = httpClient.newCall(request).execute();
        final int code = response.code();
        switch (code) {
            case HttpURLConnection.HTTP_OK: {
                String responseText = response.body().string();
                // The anonymous TypeToken subclass keeps the generic List<OrderItem> type that
                // erasure would otherwise lose; serializeNulls only affects writing JSON, not this
                // parse.
                orders = new GsonBuilder().serializeNulls().create().fromJson(responseText,
                        new TypeToken<List<OrderItem>>() {
                        }.getType());
            }
            break;

            default:
                // The body is not read on this path, so the response is closed explicitly before
                // throwing.
                response.close();
                throw new UnexpectedHttpCodeException(code, "unexpected code in " + getOperationName());
        }
        return orders;

    }

    @Override
    public String getPath() {
        // Uri.Builder encodes each segment and parameter; customer 7 on page 2 gives
        // /api/v1/customer/7/orders?page=2&page_size=10.
        Uri.Builder builder = new Uri.Builder()
                .path("/api/v1/customer/").appendPath(String.valueOf(customerId)).appendPath("orders");
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("page_size", String.valueOf(PAGE_SIZE));
        return builder.toString();
    }

    public Observable<List<OrderItem>> execute() {
        return Observable.fromCallable(this::loadOrders);
    }

    public void setPage(int page) {
        this.page = page;
    }
}
