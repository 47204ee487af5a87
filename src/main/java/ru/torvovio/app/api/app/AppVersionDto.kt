/*
 * Gson model holding the app version read from "actual_version".
 */
package ru.torvovio.app.api.app

import com.google.gson.annotations.SerializedName

data class AppVersionDto(
    @SerializedName("actual_version") val appVersion: String? = null,
)
