/*
 * Coroutine wrapper around the notification DAO: each call hops to the IO dispatcher so blocking
 * Room queries stay off the caller's thread.
 */
package ru.torvovio.app.room.notifications.order

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.torvovio.app.room.PersistentRoomDb

@Singleton
class NewOrderNotificationRepository @Inject constructor(
    val database: PersistentRoomDb
) {

    suspend fun addNewOrderNotification(record: NewOrderNotificationRecord) {
        withContext(Dispatchers.IO) {
            database.newOrderNotificationRecordDao.addNewOrderNotification(record)
        }
    }

    /**
     * Returns 0 for a filter with no stored rows, for example right after
     * removeNewOrderNotificationForFilter.
     */
    suspend fun getCountOfNewOrdersForFilter(filterId: Long): Int {
        return withContext(Dispatchers.IO) {
            database.newOrderNotificationRecordDao.getCountOfNewOrdersForFilter(filterId)
        }
    }

    /**
     * Deletes every row with this filter id; rows of other filters are untouched.
     */
    suspend fun removeNewOrderNotificationForFilter(filterId: Long) {
        withContext(Dispatchers.IO) {
            database.newOrderNotificationRecordDao.delete(filterId)
        }
    }

}
