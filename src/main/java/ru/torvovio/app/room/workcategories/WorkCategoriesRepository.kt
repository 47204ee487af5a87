/*
 * Wraps the work-category DAO: the read passes straight through as a stream, while each write is
 * wrapped in a Completable that runs the DAO call only when subscribed, on whatever scheduler the
 * subscriber picks.
 */
package ru.torvovio.app.room.workcategories

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Singleton
import ru.torvovio.app.database.WorkCategoryItem
import ru.torvovio.app.room.PersistentRoomDb

@Singleton
class WorkCategoriesRepository @Inject constructor(val database: PersistentRoomDb) {

    fun getWorkCategories() = database.workCategoryDao.getWorkCategories()

    fun insertOrUpdateWorkCategories(workCategories: List<WorkCategoryItem>): Completable {
        return Completable.fromAction {
            database.workCategoryDao.insertAll(workCategories)
        }
    }

    fun insertOrUpdateWorkCategory(workCategoryItem: WorkCategoryItem): Completable =
        Completable.fromAction {
            database.workCategoryDao.insert(workCategoryItem)
        }
}
