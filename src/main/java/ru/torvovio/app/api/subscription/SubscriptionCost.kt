/*
 * Holds a subscription price as base and discounted figures, each split into amount, sum and tax,
 * and read by Gson from snake_case JSON keys.
 */
package ru.torvovio.app.api.subscription

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin property is spelled discounted_Tax, while its JSON key is discounted_tax.
 */
data class SubscriptionCost(
    @SerializedName("base_amount")
    val baseAmount: Double,

    @SerializedName("base_sum")
    val baseSum: Double,

    @SerializedName("base_tax")
    val baseTax: Double,

    @SerializedName("discounted_amount")
    val discountedAmount: Double,

    @SerializedName("discounted_sum")
    val discountedSum: Double,

    @SerializedName("discounted_tax")
    val discounted_Tax: Double
)
