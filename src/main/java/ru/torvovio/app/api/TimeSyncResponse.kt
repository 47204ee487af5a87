/*
 * Carries a value together with a server time and a local time.
 */
package ru.torvovio.app.api

import java.util.Date

data class TimeSyncResponse<out T> (
        val value: T,
        val serverSyncTime: Date,
        val localSyncTime: Date
)
