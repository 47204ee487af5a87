/*
 * Room entity for one new-order notification row, pairing an order's id and title with the filter
 * it belongs to.
 */
package ru.torvovio.app.room.notifications.order

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "new_orders_notifications")
class NewOrderNotificationRecord(
    @ColumnInfo(name = "filter_id")
    var filterId: Long = 0,

    @ColumnInfo(name = "filter_title")
    var filterTitle: String? = null,

    @ColumnInfo(name = "order_id")
    var orderId: Long = 0,

    @ColumnInfo(name = "order_title")
    var orderTitle: String? = null
) {
    /**
     * Left at 0 so Room assigns a fresh id on each insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
