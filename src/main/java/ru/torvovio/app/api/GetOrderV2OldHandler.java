package ru.torvovio.app.api;

import android.util.Log;

import io.reactivex.ObservableEmitter;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.database.OrderMixedItem;
import ru.torvovio.app.utils.MutableRef;

/**
 * Completes an order whose OrderMixedItem was already placed in the shared reference by another
 * request. This response's fields are appended to it, any block reason received through
 * onBlockDetails is attached, and the finished item is emitted once before completion.
 */
public class GetOrderV2OldHandler implements GetOrderOperationV2Old.Handler {
    private final TorvovioClient client;
    private final MutableRef<OrderMixedItem> orderMixedItem;
    private final ObservableEmitter<OrderMixedItem> subscriber;
    private String blockDetails;

    public GetOrderV2OldHandler(TorvovioClient client,
                                MutableRef<OrderMixedItem> orderMixedItem,
                                ObservableEmitter<OrderMixedItem> subscriber) {
        this.client = client;
        this.orderMixedItem = orderMixedItem;
        this.subscriber = subscriber;
    }

    @Override
    public void onBlockDetails(String reason) {
        // The reason is only stored here and applied in onSuccess, so it reaches the item only if
        // this callback runs first.
        blockDetails = reason;
    }

    @Override
    public void onError(int statusCode, Exception e) {
        subscriber.onError(e);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // Precondition: the reference must already hold an item, because appendFieldsV2 is
            // called on it directly.
            orderMixedItem.value.appendFieldsV2(object);
            orderMixedItem.value.setBlockDetails(blockDetails);

            subscriber.onNext(orderMixedItem.value);
            subscriber.onComplete();

        } catch (JSONException e) {
            Log.e("TorvovioClient", "json parsing failed", e);
            onError(0, e);
        }
    }

    @Override
    public void onFinish() {

    }
}
