/*
 * Carries a subscription purchase request; Gson writes each field under its annotated JSON key, so
 * optionId is sent as "option".
 */
package ru.torvovio.app.api.subscription

import com.google.gson.annotations.SerializedName

data class SubscriptionParams (
        @SerializedName("categories")
        val categories: List<Long>,
        @SerializedName("option")
        val optionId: Long,
        @SerializedName("amount")
        val amount: Double,
        @SerializedName("payment_type")
        val paymentType: String
)
