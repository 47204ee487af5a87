/*
 * Request body logging a push event: its type and optional labels.
 */
package ru.torvovio.app.api.push

import com.google.gson.annotations.SerializedName

data class PushLogParams(
    @SerializedName("type") val type: String,
    @SerializedName("event_labels") val eventLabels: String?,
)
