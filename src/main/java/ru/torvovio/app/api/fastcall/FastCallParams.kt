/*
 * Request body carrying the contact id, serialized as "contact_id".
 */
package ru.torvovio.app.api.fastcall

import com.google.gson.annotations.SerializedName

data class FastCallParams(
    @SerializedName("contact_id") val contactId: Long,
)
