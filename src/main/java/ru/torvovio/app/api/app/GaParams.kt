package ru.torvovio.app.api.app

import com.google.gson.annotations.SerializedName

/**
 * Answer of setGaClientId: the Google Analytics client id the server stored.
 */
data class GaParams(
    @SerializedName("client_id") val clientId: String? = null,
)
