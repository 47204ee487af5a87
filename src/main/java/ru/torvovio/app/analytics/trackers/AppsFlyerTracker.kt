/*
 * Sends each non-silent event to AppsFlyer, with its bundle turned into a map by
 * CollectionUtils.convertBundleToMap.
 */
package ru.torvovio.app.analytics.trackers

import android.content.Context
import android.os.Bundle

import com.appsflyer.AppsFlyerLib

import ru.torvovio.app.utils.CollectionUtils

class AppsFlyerTracker : EventTracker() {

    override fun trackEvent(context: Context, name: String, bundle: Bundle?, silent: Boolean) {
        if (!silent) AppsFlyerLib.getInstance().logEvent(context, name, CollectionUtils.convertBundleToMap(bundle))
    }
}
