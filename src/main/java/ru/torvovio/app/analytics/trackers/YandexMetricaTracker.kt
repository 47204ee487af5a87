/*
 * Reports each non-silent event to Yandex Metrica, with its bundle converted into a map by
 * CollectionUtils.convertBundleToMap.
 */
package ru.torvovio.app.analytics.trackers

import android.content.Context
import android.os.Bundle

import com.yandex.metrica.YandexMetrica

import ru.torvovio.app.utils.CollectionUtils

class YandexMetricaTracker : EventTracker() {

    override fun trackEvent(context: Context, name: String, bundle: Bundle?, silent: Boolean) {
        if (!silent) YandexMetrica.reportEvent(name, CollectionUtils.convertBundleToMap(bundle))
    }
}
