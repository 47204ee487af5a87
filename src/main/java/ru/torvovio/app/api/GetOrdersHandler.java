/*
 * Builds one page of orders from a response that is either a bare JSON array or an object holding
 * the array under "results". Each element becomes an OrderItem added to an OrdersListPage, and the
 * page is marked last when it holds fewer than a full page. The page is then emitted once before
 * completion.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import ru.torvovio.app.database.OrderItem;
import ru.torvovio.app.orders.list.OrdersListPage;

import timber.log.Timber;

public class GetOrdersHandler implements GetOrdersOperation.Handler {
    private final TorvovioClient client;
    private final ObservableEmitter<OrdersListPage> subscriber;

    public GetOrdersHandler(TorvovioClient client,
                            ObservableEmitter<OrdersListPage> emitter) {
        this.client = client;
        this.subscriber = emitter;
    }

    @Override
    public void onError(int status, Exception e) {
        subscriber.onError(e);
    }

    @Override
    public void onSuccess(String response, boolean isCached) {
        final JSONArray array;
        final JSONObject object;
        OrderItem orderItem;

        final OrdersListPage page = new OrdersListPage(GetOrdersOperation.PAGE_SIZE);

        try {
            Object result = new JSONTokener(response).nextValue();
            // JSONTokener reads only the first value, so its type decides the shape: an object is
            // read through its "results" key, and anything else is treated as the array.
            if (result instanceof JSONObject) {
                object = (JSONObject) result;
                array = object.getJSONArray("results");
            } else {
                array = (JSONArray) result;
            }

            for (int i = 0; i < array.length(); i++) {
                final JSONObject obj = array.getJSONObject(i);
                Timber.v("order #" + i + ": " + obj);
                orderItem = OrderItem.from(obj);
                page.add(orderItem);
            }
            // If PAGE_SIZE were 20, a page of 20 would stay open and a page of 7 would be marked
            // last. A final page of exactly 20 is not marked, so the next request returning an
            // empty array closes the list.
            page.setLastPage(array.length() < GetOrdersOperation.PAGE_SIZE);

            subscriber.onNext(page);
            subscriber.onComplete();

        } catch (JSONException jsonException) {
            Timber.e("error paring orders from json string");
            onError(0, jsonException);
        }
    }

    @Override
    public void onFinish() {

    }
}
