/*
 * Fetches one offer's summary as an RxJava Observable. The JSON body is parsed into an
 * OfferSummaryItem, which is emitted once before the stream completes. Parse failures and request
 * failures both end the stream through onError, which logs the offer id.
 */
package ru.torvovio.app.api;

import android.util.Log;

import io.reactivex.ObservableEmitter;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.database.OfferSummaryItem;

public class TorvovioClient$38 implements GetOfferSummaryOperation.Handler {
    public final /* synthetic */ TorvovioClient this$0;
    public final /* synthetic */ ObservableEmitter val$subscriber;
    public final /* synthetic */ long val$offerId;

    public TorvovioClient$38(TorvovioClient client, ObservableEmitter observableEmitter, long offerId) {
        this.this$0 = client;
        this.val$subscriber = observableEmitter;
        this.val$offerId = offerId;
    }

    @Override
    public void onSuccess(String jsonAnswer) {
        try {
            // If parsing throws, onNext is never reached, so the subscriber gets either one item
            // followed by completion or only an error.
            this.val$subscriber.onNext(OfferSummaryItem.from(new JSONObject(jsonAnswer)));
            this.val$subscriber.onComplete();
        } catch (JSONException e) {
            // Sends the parse failure through the same path as a request failure, so it is logged
            // with the offer id; the code 0 is passed but onError does not use it.
            onError(0, e);
        }
    }

    @Override
    public void onError(int error, Exception e) {
        Log.e("TorvovioClient", "Error getting offer summary " + this.val$offerId, e);
        this.val$subscriber.onError(e);
    }

    @Override
    public void onFinish() {
    }
}
