/*
 * Serializable request body registering a device for push; every field is nullable and
 * reassignable after construction.
 */
package ru.torvovio.app.api.push

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PushParams(
    @SerializedName("device_id")
    var deviceId: String?,
    @SerializedName("registration_id")
    var registrationId: String?,
    @SerializedName("application_id")
    var applicationId: String?,
    @SerializedName("name")
    var name: String?
) : Serializable
