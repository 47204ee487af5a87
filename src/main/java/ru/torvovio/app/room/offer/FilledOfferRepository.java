/*
 * A singleton entry point to filled offer storage. It wraps the blocking DAO writes in
 * Completables and passes the DAO's Maybe read straight through. No write happens until the
 * returned source is subscribed, and the subscriber's scheduler decides the thread.
 */
package ru.torvovio.app.room.offer;

import androidx.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.torvovio.app.room.PersistentRoomDb;

@Singleton
public class FilledOfferRepository {

    @NonNull
    private PersistentRoomDb persistentRoomDb;

    @Inject
    public FilledOfferRepository(@NonNull PersistentRoomDb persistentRoomDb) {
        this.persistentRoomDb = persistentRoomDb;
    }

    public Completable insertFilledOfferItem(@NonNull FilledOfferItemNew filledOfferItem) {
        // The DAO is fetched inside the action, so it is looked up again on every subscription.
        return Completable.fromAction(() -> persistentRoomDb.getFilledOfferDao().insert(filledOfferItem));
    }

    public Maybe<FilledOfferItemNew> getFilledOfferItem(long orderId) {
        return persistentRoomDb.getFilledOfferDao().getFilledOfferItem(orderId);
    }

    public Completable deleteFilledOfferItem(long orderId) {
        return Completable.fromAction(() -> persistentRoomDb.getFilledOfferDao().deleteFilledOfferItem(orderId));
    }
}
