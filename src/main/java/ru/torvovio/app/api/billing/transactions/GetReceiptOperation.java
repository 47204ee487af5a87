/*
 * Fetches the receipt for one billing transaction. The transaction id fills the path,
 * createRequest builds an authorized GET, and execute runs it and maps the JSON body onto Receipt
 * with Gson. Any status other than 200 becomes a DetailedError parsed from the body and is
 * delivered as the stream's error.
 */
package ru.torvovio.app.api.billing.transactions;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Single;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

public class GetReceiptOperation extends TorvovioOperation {
    private final String token;
    private final long transactionId;
    /**
     * serializeNulls only affects writing JSON, and this instance is used only for reading.
     */
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    public GetReceiptOperation(@NonNull OkHttpClient httpClient,
                               @NonNull String token,
                               long transactionId) {
        super(httpClient);
        this.token = token;
        this.transactionId = transactionId;
    }

    @Override
    public String getPath() {
        // For transaction 15 the path is "/api/v1/billing/transactions/15/receipt".
        return new StringBuilder().append("/api/v1/billing/transactions/").append(transactionId)
                .append("/receipt").toString();
    }

    @Override
    public Request createRequest() {
        Request.Builder builder = new Request.Builder();

        // The token goes to UiRequestHelper with a "Token " prefix and the "Authorization" header
        // name, and the returned builder is then given the URL and set to GET.
        Request request = UiRequestHelper.appendHeader(new StringBuilder("Token "),
                token, builder, "Authorization")
                .url(getUrl())
                .get()
                .build();

        return request;
    }

    public Single<Receipt> execute() {
        // Nothing is sent until subscription, and each subscriber triggers its own blocking call
        // on the scheduler it subscribes on; exceptions from the call or from parsing reach the
        // subscriber as onError.
        return Single.fromCallable(() -> {
            Request request = createRequest();
            Response response = httpClient.newCall(request).execute();

            int responseCode = response.code();
            final String body = response.body().string();

            // Only exactly 200 counts as success, so a 201 or 204 also takes the error path.
            if (responseCode != 200) {
                final DetailedError error = DetailedError.parse(body);

                throw error;
            }

            return gson.fromJson(body, Receipt.class);
        });
    }
}
