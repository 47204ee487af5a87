/*
 * Fills caller-supplied mutable references instead of emitting a result. A successful response is
 * parsed into an OrderMixedItem stored in orderMixedItem, and the server time is kept both on the
 * item and in serverDateRef. The emitter is used only for errors, and the shared error flag lets
 * the caller check afterwards whether this request failed.
 */
package ru.torvovio.app.api;

import android.util.Log;

import io.reactivex.ObservableEmitter;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.database.OrderMixedItem;
import ru.torvovio.app.utils.MutableBoolean;
import ru.torvovio.app.utils.MutableRef;

public class GetOrderMixedHandler implements GetOrderMixedOperation.Handler {
    private final TorvovioClient client;
    private final ObservableEmitter<OrderMixedItem> subscriber;
    private final MutableRef<OrderMixedItem> orderMixedItem;
    private final MutableRef<Date> serverDateRef;
    private final MutableBoolean error;

    public GetOrderMixedHandler(TorvovioClient client,
                                      MutableRef<OrderMixedItem> orderMixedItem,
                                      MutableRef<Date> serverDateRef,
                                      MutableBoolean error,
                                      ObservableEmitter<OrderMixedItem> emitter) {
        this.client = client;
        this.orderMixedItem = orderMixedItem;
        this.serverDateRef = serverDateRef;
        this.error = error;
        this.subscriber = emitter;
    }
    @Override
    public void onError(int statusCode, Exception e) {
        // The flag is set before the error is forwarded, so it is already true when anything
        // reacting to the error reads it.
        error.value = true;
        subscriber.onError(e);
    }

    @Override
    public void onSuccess(Date serverTime, String response) {
        try {
            final JSONObject root = new JSONObject(response);

            // The item is created first so the server time can be attached to it; the same time is
            // also stored on its own for the caller.
            orderMixedItem.value = OrderMixedItem.from(root);
            orderMixedItem.value.setServerDate(serverTime);
            serverDateRef.value = serverTime;

        } catch (JSONException jsonException) {
            error.value = true;
            Log.e("TorvovioClient", "json parsing failed", jsonException);
            onError(0, jsonException);
        }
    }

    @Override
    public void onFinish() {

    }
}
