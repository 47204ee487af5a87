/*
 * Observable source that, on subscription, passes a key, a start and end value and a collection of
 * items to a TorvovioClient helper that either sets or clears offer flags, chosen by kind.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Collection;

public final class CollectionSubscriber implements ObservableOnSubscribe {

    public final int kind;
    public final TorvovioClient client;
    public final String key;
    public final long start;
    public final long end;
    public final Collection items;

    public CollectionSubscriber(TorvovioClient client, String key, long start, long end, Collection items, int kind) {
        this.kind = kind;
        this.client = client;
        this.key = key;
        this.start = start;
        this.end = end;
        this.items = items;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        switch (kind) {
            case 0:
                TorvovioClient.runUnsetOfferFlags(client, key, start, end, items, emitter);
                break;
            // Every kind other than 0 sets the flags, so only 0 clears them.
            default:
                TorvovioClient.runSetOfferFlags(client, key, start, end, items, emitter);
        }
    }
}
