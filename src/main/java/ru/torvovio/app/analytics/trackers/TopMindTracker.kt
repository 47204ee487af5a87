package ru.torvovio.app.analytics.trackers

import android.content.Context
import android.os.Bundle
import ru.torvovio.app.utils.CollectionUtils
import calnetro.topmind.TopMind

class TopMindTracker(@JvmField val topMind: TopMind) : EventTracker() {
    /**
     * Unlike the other trackers this ignores isDebug; a null Bundle is sent as an empty map.
     */
    override fun trackEvent(context: Context, name: String, params: Bundle?, isDebug: Boolean) {
        val pushMap = params?.let { CollectionUtils.convertBundleToMap(it) } ?: HashMap()
        topMind.logEvent(name, pushMap)
    }
}
