/*
 * Room DAO for budget_categories offering an observable read of all rows, inserts that overwrite
 * on id clash, and deletes.
 */
package ru.torvovio.app.room.budget

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BudgetCategoryDao {

    /**
     * The LiveData emits a new list whenever the table changes.
     */
    @Query("SELECT * FROM budget_categories")
    fun getBudgetCategories(): LiveData<List<BudgetCategory>>

    /**
     * A row whose id already exists is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(cat: BudgetCategory)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(cats: List<BudgetCategory>)

    /**
     * The row to delete is matched by its primary key.
     */
    @Delete
    fun delete(cat: BudgetCategory)

    @Query("DELETE FROM budget_categories")
    fun deleteAll()
}
