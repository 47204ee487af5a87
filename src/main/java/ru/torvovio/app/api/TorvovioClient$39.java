/*
 * Fetches the summary for all offers, copies its four counts into the client's settings, and then
 * emits the parsed item to the subscriber. Settings are written before onNext, so code that reads
 * them once the item arrives sees the new values. A parse failure is treated as a request failure.
 */
package ru.torvovio.app.api;

import android.util.Log;

import io.reactivex.ObservableEmitter;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.database.OffersSummaryItem;

public class TorvovioClient$39 implements GetOffersSummaryOperation.Handler {
    public final /* synthetic */ TorvovioClient this$0;
    public final /* synthetic */ ObservableEmitter val$subscriber;

    public TorvovioClient$39(TorvovioClient client, ObservableEmitter observableEmitter) {
        this.this$0 = client;
        this.val$subscriber = observableEmitter;
    }

    @Override
    public void onSuccess(String jsonAnswer) {
        try {
            // If this parse throws, none of the four settings below are written and the previous
            // counts remain.
            OffersSummaryItem offersSummaryItem = OffersSummaryItem.from(new JSONObject(jsonAnswer));
            this.this$0.settings.setFreezableOffersCount(offersSummaryItem.getCountFreezable());
            this.this$0.settings.setUnFreezableOffersCount(offersSummaryItem.getCountUnfreezable());
            this.this$0.settings.setDeletableOffersCount(offersSummaryItem.getCountDeletable());
            this.this$0.settings.setBlockedUserCount(offersSummaryItem.getCountBlockedUser());
            // Runs only after every count has been stored, so a subscriber reacting to this item
            // can rely on the settings matching it.
            this.val$subscriber.onNext(offersSummaryItem);
            this.val$subscriber.onComplete();
        } catch (JSONException e) {
            // Goes through onError so the failure is logged and delivered the same way as a
            // network error; the code argument is ignored.
            onError(0, e);
        }
    }

    @Override
    public void onError(int error, Exception e) {
        Log.e("TorvovioClient", "Error getting offers summary ", e);
        this.val$subscriber.onError(e);
    }

    @Override
    public void onFinish() {
    }
}
