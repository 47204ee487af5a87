/*
 * Holds an offer's base price, discounted price, temporary-discount flag and the discount's
 * expiry, filled either by Gson through the @SerializedName keys or by the from factory reading an
 * org.json object.
 */
package ru.torvovio.app.database.offer

import com.google.gson.annotations.SerializedName

import java.util.Date

import org.json.JSONObject

import ru.torvovio.app.utils.date.parseSystemDate

class LightOfferCost {
    @SerializedName("base_sum")
    var baseSum: Double = 0.0
        private set

    @SerializedName("discounted_sum")
    var discountedSum: Double = 0.0
        private set

    @SerializedName("is_temporarily_discounted")
    var isTemporarilyDiscounted: Boolean = false
        private set

    @SerializedName("expiry_date_of_temporary")
    var expiryDateOfTemporary: Date? = null
        private set

    companion object {

        @JvmStatic
        fun from(jsonObject: JSONObject): LightOfferCost {
            val res = LightOfferCost()
            with(res) {
                baseSum = jsonObject.optDouble("base_sum", 0.0)
                discountedSum = jsonObject.optDouble("discounted_sum", 0.0)
                isTemporarilyDiscounted = jsonObject.optBoolean("is_temporarily_discounted", false)
                expiryDateOfTemporary = parseSystemDate(jsonObject.optString("expiry_date_of_temporary"))
            }
            return res
        }
    }
}
