/*
 * Fixed values for Google Pay requests: the currency, accepted card networks and auth methods, the
 * shipping country, gateway tokenization parameters and the Wallet environment constants.
 */
package ru.torvovio.app.utils.payment.googlepay

import com.google.android.gms.wallet.WalletConstants

object Constants {

    const val CURRENCY_CODE = "RUB"

    val SUPPORTED_NETWORKS = listOf("MASTERCARD", "VISA")

    val SUPPORTED_METHODS =
        listOf("PAN_ONLY", "CRYPTOGRAM_3DS")

    val SHIPPING_SUPPORTED_COUNTRIES = listOf("RU")

    const val PAYMENT_GATEWAY_TOKENIZATION_NAME = "yandexcheckout"

    const val TEST_PAYMENT_GATEWAY_TOKENIZATION_NAME = "example"

    const val ENVIRONMENT_TEST = WalletConstants.ENVIRONMENT_TEST

    const val ENVIRONMENT_PRODUCTION = WalletConstants.ENVIRONMENT_PRODUCTION

    /**
     * Built from PAYMENT_GATEWAY_TOKENIZATION_NAME, so it carries the production gateway name, not
     * the test one.
     */
    val PAYMENT_GATEWAY_TOKENIZATION_PARAMETERS = mapOf(
        "gateway" to PAYMENT_GATEWAY_TOKENIZATION_NAME,
        "gatewayMerchantId" to "YOUR_GATEWAY_MERCHANT_ID"
    )
}
