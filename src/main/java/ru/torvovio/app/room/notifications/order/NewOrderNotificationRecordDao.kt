/*
 * Room queries over new-order notification rows, grouped by filter id for counting and clearing.
 */
package ru.torvovio.app.room.notifications.order

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface NewOrderNotificationRecordDao {
    /**
     * There is no unique key on order id, so inserting the same order twice yields two counted
     * rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addNewOrderNotification(newOrderNotificationRecord: NewOrderNotificationRecord)

    @Query("SELECT count(*) FROM new_orders_notifications WHERE filter_id = :filterId")
    fun getCountOfNewOrdersForFilter(filterId: Long): Int

    @Query("DELETE FROM new_orders_notifications WHERE filter_id = :filterId")
    fun delete(filterId: Long)
}
