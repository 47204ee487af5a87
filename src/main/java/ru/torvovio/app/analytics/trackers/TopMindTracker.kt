package ru.torvovio.app.analytics.trackers

import android.content.Context
import android.os.Bundle
import ru.torvovio.app.utils.CollectionUtils
import calnetro.topmind.TopMind

class TopMindTracker(@JvmField val topMind: TopMind) : EventTracker() {
    /**
     * Unlike the other trackers this ignores silent; a null Bundle is sent as an empty map.
     */
    override fun trackEvent(context: Context, name: String, bundle: Bundle?, silent: Boolean) {
        val pushMap = bundle?.let { CollectionUtils.convertBundleToMap(it) } ?: HashMap()
        topMind.logEvent(name, pushMap)
    }
}
