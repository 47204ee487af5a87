/*
 * Loads one page of the user's billing transactions, optionally narrowed to credits or debits and
 * to a numeric type. The caller sets the page number with setPage. getPath reads it, together with
 * filterId and type, when createRequest runs inside execute, so a page change takes effect at the
 * next subscription. execute parses the "results" array into a Page of Transaction objects and
 * marks it as last when it holds fewer than PAGE_SIZE items. Non-200 replies surface as a
 * DetailedError.
 */
package ru.torvovio.app.api.billing.transactions;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.Page;
import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

public class GetTransactionsOperation extends TorvovioOperation {
    public static final int PAGE_SIZE = 50;
    public static final int FIRST_PAGE_NUM = 1;
    private final String token;
    private final int filterId;
    private final int type;
    /**
     * Mutable so one instance can be reused across pages; numbering starts at 1, not 0.
     */
    private int page = FIRST_PAGE_NUM;
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    public GetTransactionsOperation(@NonNull OkHttpClient httpClient,
                                    @NonNull String token,
                                    int filterId, int type) {
        super(httpClient);
        this.token = token;
        this.filterId = filterId;
        this.type = type;
    }

    @Override
    public String getPath() {
        String extraQueryParams;

        // Integer.MIN_VALUE means "no type filter" and leaves the type parameter out of the query
        // entirely.
        if (type == Integer.MIN_VALUE) {
            extraQueryParams = "";
        } else {
            extraQueryParams = new StringBuilder().append("&type=").append(type).toString();
        }

        // Filter 1 adds credits=true, 2 adds debits=true, and any other value asks for all
        // operations. For example, filterId 1, page 2 and type 3 give
        // "/api/v1/billing/transactions/?credits=true&page=2&page_size=50&type=3".
        switch (filterId) {
            case 1: // credits only
                return new StringBuilder().append("/api/v1/billing/transactions/?credits=true&page=")
                        .append(page).append("&page_size=").append(PAGE_SIZE)
                        .append(extraQueryParams)
                        .toString();
            case 2: // debits only
                return new StringBuilder().append("/api/v1/billing/transactions/?debits=true&page=")
                        .append(page).append("&page_size=").append(PAGE_SIZE)
                        .append(extraQueryParams)
                        .toString();
            default: // all operations
                return new StringBuilder().append("/api/v1/billing/transactions/?page=").append(page)
                        .append("&page_size=").append(PAGE_SIZE)
                        .append(extraQueryParams)
                        .toString();
        }
    }

    @Override
    public Request createRequest() {
        Request.Builder builder = new Request.Builder();

        Request request = UiRequestHelper.appendHeader(new StringBuilder("Token "),
                token, builder, "Authorization")
                .url(getUrl())
                .get()
                .build();

        return request;
    }

    public Observable<Page<Transaction>> execute() {
        return Observable.fromCallable(() -> {
            Request request = createRequest();
            Response response = httpClient.newCall(request).execute();

            int responseCode = response.code();
            final String body = response.body().string();
            JsonParser parser = new JsonParser();

            if (responseCode != 200) {
                final DetailedError error = DetailedError.parse(body);

                throw error;
            }

            JsonObject jsonObject = parser.parse(body).getAsJsonObject();
            JsonArray jsonArray = jsonObject.getAsJsonArray("results");
            // The size of the results array is passed to Page's constructor before the items are
            // added one by one.
            Page<Transaction> transactions = new Page<>(jsonArray.size());

            for (int i = 0; i < jsonArray.size(); i++) {
                Transaction transaction = gson.fromJson(jsonArray.get(i).getAsJsonObject(), Transaction.class);
                transactions.add(transaction);
            }

            // A full page of 50 is not treated as the last, so when the total is an exact multiple
            // of 50, one more request returns an empty page flagged as last.
            transactions.setLastPage(transactions.size() < PAGE_SIZE);

            return transactions;
        });
    }

    /**
     * Must be called before subscribing to execute, because the page is read only when the request
     * is built.
     */
    public void setPage(int page) {
        this.page = page;
    }

}
