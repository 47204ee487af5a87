/*
 * Payment helpers that build a query string from a payload's orderId and format a micros amount as
 * a two-decimal string.
 */
@file:JvmName("PaymentUtils")

package ru.torvovio.app.utils.payment

import java.math.BigDecimal
import java.math.RoundingMode
import org.json.JSONException
import org.json.JSONObject
import ru.torvovio.app.utils.payment.googlepay.GooglePayUtils

@Throws(JSONException::class)
fun getYaMoneyPaymentParams(payload: JSONObject): String? {
    return if (payload.has("orderId")) "?orderId=" + payload.getString("orderId") else null
}

/**
 * HALF_EVEN sends ties to the even digit before the amount is printed with exactly two decimals.
 */
fun microsToString(micros: Long): String =
    BigDecimal(micros).divide(GooglePayUtils.MICROS).setScale(2, RoundingMode.HALF_EVEN).toString()
