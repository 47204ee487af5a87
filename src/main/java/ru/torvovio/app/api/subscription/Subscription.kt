/*
 * Carries one subscription as Gson parses it: an id, the activated and until values as raw
 * strings, and a list of catalog categories.
 */
package ru.torvovio.app.api.subscription

import com.google.gson.annotations.SerializedName
import ru.torvovio.app.api.profile.catalogcalls.categories.CatalogCategory

data class Subscription(
    @SerializedName("id")
    val id: Long,

    @SerializedName("activated")
    val activated: String,

    @SerializedName("until")
    val until: String,

    @SerializedName("categories")
    val categories: List<CatalogCategory>
)
