/*
 * Fetches one customer's profile and turns it into a CustomerInfoItem, delivered through an RxJava
 * Single. The token and customer id are fixed at construction. When the Single is subscribed,
 * loadCustomer builds an authorized GET with createRequest and runs it synchronously. A 200 body
 * is parsed as a JSON object, and any other code becomes the exception from DetailedError.parse,
 * which reaches the subscriber as an error.
 */
package ru.torvovio.app.api.customer;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import java.net.HttpURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.database.CustomerInfoItem;

import timber.log.Timber;

public class GetCustomerOperation extends TorvovioOperation {
    @NonNull
    private final String token;
    private final long customerId;

    public GetCustomerOperation(@NonNull OkHttpClient httpClient, @NonNull String token, long customerId) {
        super(httpClient);
        this.token = token;
        this.customerId = customerId;
    }

    @Override
    public Request createRequest() {
        // The Authorization header is the word Token, a space, then the token string; no request
        // body is sent.
        return new Request.Builder().addHeader("Authorization", "Token " + token)
                .url(getUrl()).get().build();
    }

    private CustomerInfoItem loadCustomer() throws Exception {

        Request request = createRequest();
        Timber.v("%s started", getOperationName());
        Response response = httpClient.newCall(request).execute();
        final int code = response.code();

        // The body is read before the code check so it can be parsed on success or logged and
        // parsed as an error otherwise; OkHttp's body can be read only once.
        String responseText = response.body().string();
        Timber.i(getOperationName() + " response code: " + code);

        if (code == HttpURLConnection.HTTP_OK) {
            return CustomerInfoItem.from(new JSONObject(responseText));
        }

        Timber.v("error response: %s", responseText);
        // Every non-200 code ends here, including other 2xx codes, and the thrown exception
        // becomes the Single's error.
        throw DetailedError.parse(responseText);
    }

    @Override
    public String getPath() {
        // For customer 42 this gives /api/v1/customer/42?added_fields=reviews_counters.
        return "/api/v1/customer/" + customerId + "?added_fields=reviews_counters";
    }

    public Single<CustomerInfoItem> execute() {
        // Nothing is sent until subscription, and each subscription calls loadCustomer again and
        // makes a new request.
        return Single.fromCallable(this::loadCustomer);
    }
}
