/*
 * Delivers the result of creating or updating an order as an RxJava Observable. A non-empty JSON
 * body is parsed into an OrderItem, which is wrapped with the session tokens into one result
 * object. An empty body still yields a result, carrying the tokens and a null order.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.api.customer.CreateOrUpdateOrderOperation;
import ru.torvovio.app.database.OrderItem;

import timber.log.Timber;

public class TorvovioClient$42 implements CreateOrUpdateOrderOperation.Handler {
    public final /* synthetic */ TorvovioClient this$0;
    public final /* synthetic */ ObservableEmitter val$subscriber;

    public TorvovioClient$42(TorvovioClient client, ObservableEmitter observableEmitter) {
        this.this$0 = client;
        this.val$subscriber = observableEmitter;
    }

    @Override
    public void onSuccess(SessionTokens tokens, String json) {
        Timber.v(json, new Object[0]);
        // Stays null when the body is empty, so subscribers must allow for a result with tokens
        // and no order.
        OrderItem orderItem = null;
        // The isEmpty check assumes the json is non-null; the result is emitted whether or not
        // this branch runs.
        if (!json.isEmpty()) {
            try {
                orderItem = OrderItem.from(new JSONObject(json));
            } catch (JSONException e) {
                onError(0, e);
                // Returning here keeps a failed parse from also emitting a result and completing
                // after onError has ended the stream.
                return;
            }
        }
        this.val$subscriber.onNext(this.this$0.new CreateOrUpdateOrderResult(tokens, orderItem));
        this.val$subscriber.onComplete();
    }

    @Override
    public void onError(int error, Exception e) {
        Timber.e(e, "Error create or edit  order ", new Object[0]);
        this.val$subscriber.onError(e);
    }

    @Override
    public void onFinish() {
    }
}
