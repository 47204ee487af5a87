/*
 * Declares the app's persistent Room database: the entity classes that become its tables, the
 * schema version, and the type converters used for column types Room cannot store directly. Room
 * generates the concrete subclass and implements each abstract DAO property. Every DAO it returns
 * works against this same database instance. ROOM_DB_NAME is the file name to pass when the
 * database is built.
 */
package ru.torvovio.app.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import ru.torvovio.app.database.Education
import ru.torvovio.app.database.WorkCategoryItem
import ru.torvovio.app.room.addresses.Address
import ru.torvovio.app.room.addresses.AddressesDao
import ru.torvovio.app.room.budget.BudgetCategory
import ru.torvovio.app.room.budget.BudgetCategoryDao
import ru.torvovio.app.room.converters.DateConverter
import ru.torvovio.app.room.converters.UserItemConverter
import ru.torvovio.app.room.messaging.threads.ThreadItemNew
import ru.torvovio.app.room.messaging.threads.ThreadsDao
import ru.torvovio.app.room.notifications.NotificationDao
import ru.torvovio.app.room.notifications.NotificationRecord
import ru.torvovio.app.room.notifications.order.NewOrderNotificationRecord
import ru.torvovio.app.room.notifications.order.NewOrderNotificationRecordDao
import ru.torvovio.app.room.offer.FilledOfferDao
import ru.torvovio.app.room.offer.FilledOfferItemNew
import ru.torvovio.app.room.workcategories.WorkCategoryDao

/**
 * Any change to the entity list or to an entity's columns needs a new version number, or Room
 * rejects the mismatched schema when it opens the file.
 */
@Database(
    entities = [
        OfferSentRecord::class,
        NotificationRecord::class,
        Education::class,
        FilledOfferItemNew::class,
        ThreadItemNew::class,
        Address::class,
        WorkCategoryItem::class,
        NewOrderNotificationRecord::class,
        BudgetCategory::class],
    version = 7)
/**
 * These converters apply to every entity and DAO in this database.
 */
@TypeConverters(DateConverter::class, UserItemConverter::class)
abstract class PersistentRoomDb : RoomDatabase() {

    /**
     * Room implements each property; callers get their DAO from the database instance rather than
     * constructing one.
     */
    abstract val notificationDao: NotificationDao
    abstract val workCategoryDao: WorkCategoryDao
    abstract val filledOfferDao: FilledOfferDao
    abstract val offersSentDao: OffersSentDao
    abstract val educationDao: EducationDao
    abstract val threadsDao: ThreadsDao
    abstract val addressesDao: AddressesDao
    abstract val budgetCategoryDao: BudgetCategoryDao
    abstract val newOrderNotificationRecordDao: NewOrderNotificationRecordDao

    companion object {
        const val ROOM_DB_NAME = "torvovio_persistent.db"
    }
}
