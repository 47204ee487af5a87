/*
 * Room entity for one row of budget_categories, whose id is supplied by the caller rather than
 * generated.
 */
package ru.torvovio.app.room.budget

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "budget_categories")
class BudgetCategory {

    /**
     * No autoGenerate, so every row left at the default id of 0 shares the same key.
     */
    @PrimaryKey
    var id: Long = 0
    var title: String = ""
    var weight: Int = 0
    var details: String = ""
    var cost: String? = null

    /**
     * Queries must use the snake_case column names, not the property names.
     */
    @ColumnInfo(name = "min_budget")
    var minBudget: Double? = null
    @ColumnInfo(name = "max_budget")
    var maxBudget: Double? = null
    @ColumnInfo(name = "is_major")
    var isMajor: Boolean = false

    constructor()
}
