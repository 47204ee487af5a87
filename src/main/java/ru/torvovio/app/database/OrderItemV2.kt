package ru.torvovio.app.database

import com.google.gson.annotations.SerializedName
import ru.torvovio.app.database.offer.LightOfferCost
import ru.torvovio.app.database.offer.OfferCost

/**
 * Вторая версия [OrderItem]; срок актуальности [validUntilDays] задаётся всегда.
 */
data class OrderItemV2(
    val id: Long = 0,
    val title: String? = null,
    val details: String? = null,
    val address: String? = null,
    @SerializedName("region_id") val regionId: Long = 0,
    @SerializedName("user_name") val userName: String? = null,
    @SerializedName("budget_category_id") val budgetCategoryId: Long = 0,
    @SerializedName("contact_sharing_agreed") val isContactSharingAgreed: Boolean = false,
    @SerializedName("my_offer_info") val myOfferInfo: OrderItem.MyOfferInfo? = null,
    @SerializedName("offer_cost") val offerCost: OfferCost? = null,
    @SerializedName("light_offer_cost") val lightOfferCost: LightOfferCost? = null,
    @SerializedName("is_free") val isFree: Boolean = false,
    @SerializedName("allow_fast_call") val allowFastCall: Boolean = false,
    val profile: ProfileItem? = null,
    @SerializedName("valid_until_days") val validUntilDays: Int
)
