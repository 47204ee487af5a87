package ru.torvovio.app.utils.payment.googlepay

import android.app.Activity
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.math.BigDecimal

object GooglePayUtils {

    /**
     * Divisor for microsToString, where one unit equals 1_000_000 micros.
     */
    val MICROS = BigDecimal(1_000_000.0)

    /**
     * This is a shared template. Callers copy it by re-parsing its string, so additions never
     * touch it.
     */
    @JvmField
    val baseRequest: JSONObject = JSONObject().apply {
        put("apiVersion", 2)
        put("apiVersionMinor", 0)
    }

    @JvmField
    val allowedCardNetworks: JSONArray = JSONArray(Constants.SUPPORTED_NETWORKS)

    @JvmField
    val allowedCardAuthMethods: JSONArray = JSONArray(Constants.SUPPORTED_METHODS)

    @Throws(JSONException::class)
    private fun baseCardPaymentMethod() = JSONObject().apply {
        put("type", "CARD")
        put("parameters", JSONObject().apply {
            put("allowedAuthMethods", allowedCardAuthMethods)
            put("allowedCardNetworks", allowedCardNetworks)
            // Optionally, you can add billing address/phone number associated with a CARD payment method.
            put("billingAddressRequired", true)
            put(
                    "billingAddressParameters", JSONObject().apply {
                put("format", "FULL")
            })
        })
    }

    /**
     * The payment request needs the tokenization specification. The readiness check uses
     * baseCardPaymentMethod without it.
     */
    private fun cardPaymentMethod() = baseCardPaymentMethod().apply {
        put("tokenizationSpecification", gatewayTokenizationSpecification())
    }

    /**
     * Creates a [PaymentsClient] for the test environment.
     *
     * @param activity the activity the client is bound to
     */
    @JvmStatic
    fun createPaymentsClient(activity: Activity): PaymentsClient = Wallet.getPaymentsClient(
            activity,
            Wallet.WalletOptions.Builder()
                    .setEnvironment(Constants.ENVIRONMENT_TEST)
                    .build()
    )

    @Throws(JSONException::class)
    private fun gatewayTokenizationSpecification(): JSONObject {
        // The map is non-empty as defined, so this only fires if Constants is edited to empty it.
        if (Constants.PAYMENT_GATEWAY_TOKENIZATION_PARAMETERS.isEmpty()) {
            throw RuntimeException("Please edit the Constants.java file to add gateway name and other parameters your processor requires")
        }

        return JSONObject().apply {
            put("type", "PAYMENT_GATEWAY")
            put("parameters", JSONObject(Constants.PAYMENT_GATEWAY_TOKENIZATION_PARAMETERS))
        }
    }


    /**
     * Provide Google Pay API with a payment amount, currency, and amount status.
     *
     * @return information about the requested payment.
     * @throws JSONException
     */
    @Throws(JSONException::class)
    private fun getTransactionInfo(price: String) = JSONObject().apply {
        // The price is put in unchanged as a string, for example "12.35" from microsToString.
        put("totalPrice", price)
        put("totalPriceStatus", "FINAL")
        put("currencyCode", Constants.CURRENCY_CODE)
    }

    /**
     * Information about the merchant requesting payments.
     *
     * @return information about the merchant.
     * @throws JSONException
     */
    @Throws(JSONException::class)
    private fun getMerchantInfo() = JSONObject().put("merchantName", "Example Merchant")

    /**
     * Builds the payment data request for the given price.
     *
     * @return the request, or null if it could not be built.
     */
    @JvmStatic
    fun getPaymentDataRequest(price: String) = try {
        // This is a copy, so the puts below never change baseRequest between calls.
        JSONObject(baseRequest.toString()).apply {
            put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod()))
            put("transactionInfo", getTransactionInfo(price))
            put("merchantInfo", getMerchantInfo())

            // An optional shipping address requirement is a top-level property of the PaymentDataRequest
            // JSON object.
            val shippingAddressParameters = JSONObject().apply {
                put("phoneNumberRequired", false)
                put("allowedCountryCodes", JSONArray(Constants.SHIPPING_SUPPORTED_COUNTRIES))
            }
            // Shipping is not required, so the parameters below only take effect if this flag is
            // set to true.
            put("shippingAddressRequired", false)
            put("shippingAddressParameters", shippingAddressParameters)
        }
    } catch (e: JSONException) {
        // Any JSON failure yields null, so callers must handle a missing request.
        null
    }

    /**
     * Creating an IsReadyToPayRequest using baseRequest and [baseCardPaymentMethod].
     *
     * @return IsReadyToPayRequest to get user's ability to pay with Google Pay, or null if it could not be built
     */
    @JvmStatic
    fun isReadyToPayRequest() = try {
        // The copy keeps baseRequest unchanged, and null is returned on any JSON failure.
        JSONObject(baseRequest.toString()).apply { put("allowedPaymentMethods", JSONArray().put(baseCardPaymentMethod())) }
    } catch (e: JSONException) {
        null
    }
}
