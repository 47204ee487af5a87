/*
 * Finishes deleting an order filter once the server confirms it. The all-orders section's current
 * filter is reset, the filter with filterId is removed from the local database, and the
 * Completable completes. A request error is logged with its status and passed to the emitter.
 */
package ru.torvovio.app.api;

import android.util.Log;

import io.reactivex.CompletableEmitter;

import ru.torvovio.app.database.FilterItem;

public class DeleteOrderFilterHandler implements DeleteOrderFilterOperation.Handler {
    private final TorvovioClient client;
    private final long filterId;
    private final CompletableEmitter emitter;

    public DeleteOrderFilterHandler(TorvovioClient client, long filterId,
                                    CompletableEmitter emitter) {
        this.client = client;
        this.filterId = filterId;
        this.emitter = emitter;
    }

    @Override
    public void onError(int statusCode, Exception e) {
        Log.e("TorvovioClient", "error: " + statusCode, e);
        emitter.onError(e);
    }

    @Override
    public void onSuccess(String response) {
        // reset the current filter of the all-orders section
        client.settings.setCurrentOrdersFilterForSection(
                "SECTION_ALL_ORDERS",
                FilterItem.ALL_ORDERS_FILTER);

        // The local row is removed only after success, so a failed request leaves the database
        // unchanged.
        client.db.deleteFilter(filterId);
        emitter.onComplete();
    }

    @Override
    public void onFinish() {

    }
}
