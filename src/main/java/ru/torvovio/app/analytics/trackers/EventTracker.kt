/*
 * Base type for analytics trackers: each subclass implements trackEvent for one service.
 */
package ru.torvovio.app.analytics.trackers

import android.content.Context
import android.os.Bundle

abstract class EventTracker {
    abstract fun trackEvent(context: Context, name: String, bundle: Bundle?, silent: Boolean)
}
