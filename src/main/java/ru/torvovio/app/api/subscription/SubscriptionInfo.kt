/*
 * Holds the price breakdown Gson parses for a subscription. It gives base, discounted, profile and
 * discounted-with-balance figures, each as sum, amount and tax, plus a total balance.
 */
package ru.torvovio.app.api.subscription

import com.google.gson.annotations.SerializedName

/**
 * profileSum, totalBalance and discountedWithBalanceSum are Long, while baseSum, discountedSum and
 * every amount and tax are Double. So the JSON values for those three Long fields must be whole
 * numbers for Gson to parse them.
 */
data class SubscriptionInfo(
    @SerializedName("discounted_sum")
    val discountedSum: Double,

    @SerializedName("discounted_amount")
    val discountedAmount: Double,

    @SerializedName("discounted_tax")
    val discountedTax: Double,

    @SerializedName("base_sum")
    val baseSum: Double,

    @SerializedName("base_amount")
    val baseAmount: Double,

    @SerializedName("base_tax")
    val baseTax: Double,

    @SerializedName("profile_sum")
    val profileSum: Long,

    @SerializedName("profile_amount")
    val profileAmount: Double,

    @SerializedName("profile_tax")
    val profileTax: Double,

    @SerializedName("total_balance")
    val totalBalance: Long,

    @SerializedName("discounted_with_balance_sum")
    val discountedWithBalanceSum: Long,

    @SerializedName("discounted_with_balance_amount")
    val discountedWithBalanceAmount: Double,

    @SerializedName("discounted_with_balance_tax")
    val discountedWithBalanceTax: Double
)
