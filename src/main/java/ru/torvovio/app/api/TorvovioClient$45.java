/*
 * Saves an order filter returned by the server. On success it parses the filter, stores it in the
 * local database, marks it as the current filter for the all-orders section, emits it and then
 * posts a success event. Any failure, parsing included, ends the stream with an error and posts a
 * failure event.
 */
package ru.torvovio.app.api;

import android.util.Log;

import io.reactivex.ObservableEmitter;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.database.FilterItem;

public class TorvovioClient$45 implements CreateOrUpdateOrderFilterOperation.Handler {
    private static final String TAG = "TorvovioClient";
    public final /* synthetic */ TorvovioClient this$0;
    public final /* synthetic */ ObservableEmitter val$subscriber;

    public TorvovioClient$45(TorvovioClient client, ObservableEmitter observableEmitter) {
        this.this$0 = client;
        this.val$subscriber = observableEmitter;
    }

    @Override
    public void onSuccess(String jsonAnswer) {
        Log.i(TAG, "filter created(or updated) successfully");
        try {
            FilterItem filter = FilterItem.fromJsonObject(new JSONObject(jsonAnswer));
            this.this$0.db.insertOrUpdateFilter(filter);
            // Whatever was saved becomes the current filter for "SECTION_ALL_ORDERS".
            this.this$0.settings.setCurrentOrdersFilterForSection("SECTION_ALL_ORDERS", filter);
            this.val$subscriber.onNext(filter);
            this.val$subscriber.onComplete();
            // The success event is posted only after the subscriber has received the filter and
            // completion.
            this.this$0.eventBus.post(new TorvovioClient.FilterSaveSuccess());
        } catch (JSONException e) {
            Log.e(TAG, "parsing of FilterItem failed", e);
            // A parse failure is logged twice, here and in onError, and also produces the failure
            // event.
            onError(0, e);
        }
    }

    @Override
    public void onError(int error, Exception e) {
        Log.e(TAG, "error", e);
        this.val$subscriber.onError(e);
        // Posted after the stream has errored, so bus listeners hear about every failure whatever
        // the subscriber does.
        this.this$0.eventBus.post(new TorvovioClient.FilterSaveFailed());
    }

    @Override
    public void onFinish() {
    }
}
