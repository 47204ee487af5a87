/*
 * Requests one page of the order list with a blocking, token-authenticated GET and reports the
 * result through a Handler. The selected filter chooses the endpoint and query parameters. Set the
 * state before execute: setFilterId picks the filter, setPage the page (default 1), and
 * showOnlyPublished whether to limit results to published orders. getPath turns these into the
 * path and query. execute sends a 200 body to onSuccess, maps 404 to FilterNotFound and other
 * statuses to UnknownError, then calls onFinish from finally.
 */
package ru.torvovio.app.api;

import helpers.StringBuilderHelper;

import android.net.Uri;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.database.FilterItem;

import timber.log.Timber;

public class GetOrdersOperation extends TorvovioOperation {
    /**
     * Sent as page_size on every request.
     */
    public static final int PAGE_SIZE = 50;

    public interface Handler {
        /**
         * fromCache is false on every call made from this class.
         */
        void onSuccess(String data, boolean fromCache);

        void onError(int errorCode, Exception e);

        void onFinish();
    }

    /**
     * Reported for a 404 status; it carries no message.
     */
    public static class FilterNotFound extends RuntimeException {
    }

    private static final String TAG = "GetOrdersOperation";
    /**
     * Must be set before execute, because createRequest reads it while building the request.
     */
    public Long filterId;
    private boolean onlyPublished;
    private String token;
    private int page = 1;


    public GetOrdersOperation(final String token, final OkHttpClient client) {
        super(client);
        this.token = token;
    }

    @Override
    public Request createRequest() {
        HttpUrl.Builder uriBuilder = HttpUrl.parse(getUrl()).newBuilder();
        if (filterId == FilterItem.MY_ORDERS_FILTER.getId()) {
            uriBuilder.addQueryParameter("only", "my");
        } else if (filterId == FilterItem.HOT_ORDERS_FILTER.getId()) {
            uriBuilder.addQueryParameter("free", "1");
        } else if (filterId != FilterItem.ALL_ORDERS_FILTER.getId()) {
            uriBuilder.addQueryParameter("filter_id", filterId.toString());
        }

        Request.Builder builder = new Request.Builder();
        builder = UiRequestHelper.appendHeader(StringBuilderHelper.create("Token "), token, builder,
                "Authorization");

        return builder
                .url(getUrl())
                .get()
                .build();
    }

    public void execute(final Handler handler) {
        Request request = createRequest();
        Response response;
        int code = 0;

        try {
            Timber.v("%s started", getOperationName());
            response = httpClient.newCall(request).execute();
            code = response.code();


            Timber.i(getOperationName() + " response code: " + code);
            if (code == 200) {
                handler.onSuccess(response.body().string(), false);
                return;
            }
            // The error body is closed unread on every non-200 path.
            response.close();
            if (code == 404) {
                handler.onError(code, new FilterNotFound());
                return;
            }

            handler.onError(code, new ru.torvovio.app.api.errors.UnknownError("error in " + getOperationName()));

        } catch (IOException | RuntimeException e) {
            Timber.e(e, "error while performing %s", getOperationName());
            handler.onError(code, e);

        } finally {
            handler.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    @Override
    public String getPath() {
        Uri.Builder builder = new Uri.Builder().path("/api/v1/orders/");

        // The my_offers and contractor-invited filters change the path instead of adding a query
        // parameter; the contractor-invited filter also switches to the v2 base.
        if (filterId == FilterItem.ORDERS_WITH_MY_OFFERS_FILTER.getId()) {
            builder.appendEncodedPath("my_offers/");
        } else if (filterId == FilterItem.CONTRACTOR_INVITED_ORDERS_FILTER.getId()) {
            builder = new Uri.Builder().path("/api/v2/orders/");
            builder.appendEncodedPath("contractor_invited_orders/");
        } else if (filterId == FilterItem.MY_ORDERS_FILTER.getId()) {
            builder.appendQueryParameter("only", "my");
        } else if (filterId == FilterItem.HOT_ORDERS_FILTER.getId()) {
            builder.appendQueryParameter("free", "1");
        } else if (filterId != FilterItem.ALL_ORDERS_FILTER.getId()) {
            // Any other filter id is sent as filter_id, e.g. filter_id=7 for id 7.
            builder.appendQueryParameter("filter_id", filterId.toString());
        }

        // The published flag is sent only when it is true and the filter is the all-orders filter
        // or a custom filter.
        if (onlyPublished
                && (filterId == FilterItem.ALL_ORDERS_FILTER.getId()
                || FilterItem.isCustomFilter(filterId))) {

            builder.appendQueryParameter("is_published", String.valueOf(onlyPublished));
        }

        // For the all-orders filter with onlyPublished true and page 2, this yields
        // "/api/v1/orders/?is_published=true&page=2&page_size=50".
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("page_size", String.valueOf(PAGE_SIZE));

        return builder.toString();
    }

    public void setFilterId(Long filterId) {
        this.filterId = filterId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void showOnlyPublished(boolean onlyPublished) {
        this.onlyPublished = onlyPublished;
    }
}
