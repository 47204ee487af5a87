/*
 * Parses an offer's cost from org.json or through Gson's @SerializedName keys, matching
 * LightOfferCost field for field apart from the added subscription flag.
 */
package ru.torvovio.app.database.offer

import com.google.gson.annotations.SerializedName

import java.util.Date

import org.json.JSONObject

import ru.torvovio.app.utils.date.parseSystemDate

class OfferCost {
    @SerializedName("base_sum")
    var baseSum: Double = 0.0
        private set

    @SerializedName("discounted_sum")
    var discountedSum: Double = 0.0
        private set

    @SerializedName("is_subscription")
    var isSubscription: Boolean = false
        private set

    @SerializedName("is_temporarily_discounted")
    var isTemporarilyDiscounted: Boolean = false
        private set


    @SerializedName("expiry_date_of_temporary")
    var expiryDateOfTemporary: Date? = null
        private set


    companion object {
        @JvmStatic
        fun from(jsonObject: JSONObject?): OfferCost? {
            if (jsonObject == null) {
                return null
            }
            if (!jsonObject.has("base_sum")) {
                return null
            }

            val res = OfferCost()
            with(res) {
                baseSum = jsonObject.optDouble("base_sum", 0.0)
                discountedSum = jsonObject.optDouble("discounted_sum", 0.0)
                // isSubscription is the one field LightOfferCost does not carry; an absent key
                // leaves it false.
                isSubscription = jsonObject.optBoolean("is_subscription", false)
                isTemporarilyDiscounted = jsonObject.optBoolean("is_temporarily_discounted", false)
                expiryDateOfTemporary = parseSystemDate(jsonObject.optString("expiry_date_of_temporary"))
            }
            return res
        }
    }
}
