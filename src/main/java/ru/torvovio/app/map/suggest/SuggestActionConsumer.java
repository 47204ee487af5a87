/*
 * Sends each query string from the search chain to one of two activity calls, picked by the kind
 * fixed at construction.
 */
package ru.torvovio.app.map.suggest;

import io.reactivex.functions.Consumer;

public final class SuggestActionConsumer implements Consumer {
    public final int kind;
    public final SuggestAddressActivity activity;

    public SuggestActionConsumer(SuggestAddressActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object query) throws Exception {
        // Kind 0 only clears results for an empty query; any other kind, 1 in the activity, sends
        // a suggest request.
        switch (this.kind) {
            case 0:
                this.activity.clearResultsIfEmpty((String) query);
                return;
            default:
                this.activity.requestSuggest((String) query);
        }
    }
}
