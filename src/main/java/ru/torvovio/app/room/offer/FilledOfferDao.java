/*
 * Declares Room operations on the filled_offers table, keyed by orderId: an upsert, a lookup
 * returned as a Maybe, and two deletes, one taking the id and one taking the item.
 */
package ru.torvovio.app.room.offer;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import io.reactivex.Maybe;

@Dao
public interface FilledOfferDao {

    @Insert(onConflict = REPLACE)
    void insert(FilledOfferItemNew filledOfferItem);

    @Query("SELECT * FROM filled_offers WHERE orderId=:orderId")
    Maybe<FilledOfferItemNew> getFilledOfferItem(long orderId);


    @Query("DELETE FROM filled_offers WHERE orderId=:orderId")
    void deleteFilledOfferItem(long orderId);


    @Delete
    void delete(FilledOfferItemNew filledOfferItem);
}
