/*
 * Loads deleted offers as an RxJava Observable. The body must be a JSON array; each element is
 * parsed into an OfferItem, and the whole list is emitted once before completion.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import ru.torvovio.app.database.OfferItem;

public class TorvovioClient$47 implements GetDeletedOffersOperation.Handler {
    public final /* synthetic */ TorvovioClient this$0;
    public final /* synthetic */ ObservableEmitter val$subscriber;

    public TorvovioClient$47(TorvovioClient client, ObservableEmitter observableEmitter) {
        this.this$0 = client;
        this.val$subscriber = observableEmitter;
    }

    @Override
    public void onSuccess(String json) {
        try {
            // Throws JSONException if the top level is not an array, which turns into a stream
            // error.
            JSONArray array = new JSONArray(json);
            List<OfferItem> list = new ArrayList<>();
            // An empty array gives an empty list, which is still emitted and then followed by
            // completion.
            for (int i = 0; i < array.length(); i++) {
                // If any one element fails to parse, the loop is abandoned and no partial list is
                // emitted.
                list.add(OfferItem.from(array.getJSONObject(i)));
            }
            this.val$subscriber.onNext(list);
            this.val$subscriber.onComplete();
        } catch (JSONException e) {
            // Routed through onError, which forwards the exception without logging it.
            onError(0, e);
        }
    }

    @Override
    public void onError(int error, Exception e) {
        this.val$subscriber.onError(e);
    }

    @Override
    public void onFinish() {
    }
}
