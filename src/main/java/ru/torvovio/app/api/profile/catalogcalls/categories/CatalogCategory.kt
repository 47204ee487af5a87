/*
 * Gson model of a catalog category tree, each node with an optional subscription cost.
 */
package ru.torvovio.app.api.profile.catalogcalls.categories

import com.google.gson.annotations.SerializedName

import ru.torvovio.app.api.subscription.SubscriptionCost

data class CatalogCategory(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("title") val title: String,
    @SerializedName("categories") val categories: List<CatalogCategory>? = null,
    @SerializedName("subscription_cost") val subscriptionCost: SubscriptionCost? = null,
)
