/*
 * Room DAO for the work_categories table, whose SQL the generated implementation runs; the read
 * returns a Flowable that emits the title-sorted list again whenever the table changes.
 */
package ru.torvovio.app.room.workcategories

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable
import ru.torvovio.app.database.WorkCategoryItem

@Dao
interface WorkCategoryDao {

    @Query("SELECT * FROM work_categories ORDER BY title")
    fun getWorkCategories(): Flowable<List<WorkCategoryItem>>

    @Query("DELETE FROM work_categories")
    fun deleteAll()

    /**
     * Rows with a clashing key are replaced, so these inserts also act as updates.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(categories: List<WorkCategoryItem>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(workCategory: WorkCategoryItem)

    @Delete
    fun delete(workCategory: WorkCategoryItem)

    @Query("DELETE FROM work_categories WHERE id = :id")
    fun delete(id: Long)
}
