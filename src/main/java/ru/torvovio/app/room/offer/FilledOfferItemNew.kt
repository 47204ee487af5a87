/*
 * Stores one filled-in offer per order as a Room table row, keyed by orderId, with optional price
 * and work-day ranges, coming dates kept as a JSON string, and option flags.
 */
package ru.torvovio.app.room.offer

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "filled_offers",
)
/**
 * orderId is a plain primary key without autoGenerate, so inserting a second row with the same
 * orderId follows the conflict strategy of the insert used.
 */
data class FilledOfferItemNew(
    @PrimaryKey var orderId: Long = 0L,
    var minPrice: Long? = null,
    var maxPrice: Long? = null,
    var comingDatesJson: String? = null,
    var lastAccess: Long = 0L,
    var isQuickViewNeeded: Boolean = false,
    var isComingAndMeasureNeeded: Boolean = false,
    var isBudgetingNeeded: Boolean = false,
    var budgetingDaysOption: Int = 0,
    var isPrepayForServices: Boolean = false,
    var isPrepayForMaterials: Boolean = false,
    var comingTerms: Long = 0L,
    var isComingPaid: Boolean = false,
    var comingPrice: Long? = null,
    var workDaysMin: Long? = null,
    var workDaysMax: Long? = null,
    var additionalInfo: String? = null,
    var contactId: Long? = null,
    var balanceId: Long? = null,
)
