/*
 * Room access to offersSent: records an offer, prunes records by age, and reads which profiles
 * sent offers.
 */
package ru.torvovio.app.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface OffersSentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(OfferSentRecord offerSentRecord);

    /**
     * The comparison is strictly older: with 1000 as the argument, a row stamped 999 is deleted
     * and one stamped 1000 stays.
     */
    @Query("DELETE FROM offersSent WHERE timestamp < :timestamp")
    void deleteOlderThan(long timestamp);

    /**
     * The profiles that sent an offer to this order.
     */
    @Query("SELECT profileId FROM offersSent WHERE orderId = :orderId")
    List<Long> violators(long orderId);

    @Query("SELECT DISTINCT profileId FROM offersSent")
    List<Long> uniqueUsers();
}
