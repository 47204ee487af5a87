package ru.torvovio.app.api.raltedor

import com.google.gson.annotations.SerializedName

/**
 * contactId is a non-null Long, so contact_id is always sent.
 */
data class RalteDorParams(
    @SerializedName("contact_id") val contactId: Long,
)
