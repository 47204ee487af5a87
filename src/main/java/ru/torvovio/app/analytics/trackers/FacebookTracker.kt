/*
 * Logs non-silent events with AppEventsLogger; names that ValidationUtils.isCyrillic accepts are
 * looked up in FacebookEvents.events, and other names pass unchanged.
 */
package ru.torvovio.app.analytics.trackers

import android.content.Context
import android.os.Bundle

import com.facebook.appevents.AppEventsLogger

import ru.torvovio.app.analytics.events.FacebookEvents
import ru.torvovio.app.utils.ValidationUtils

class FacebookTracker : EventTracker() {

    override fun trackEvent(context: Context, name: String, bundle: Bundle?, silent: Boolean) {
        if (!silent) {
            val key = if (ValidationUtils.isCyrillic(name))
                FacebookEvents.events[name] as String?
            else
                name

            // A null or empty key, such as an unmapped Cyrillic name, drops the event; only a
            // non-empty bundle is sent.
            if (key != null && key.isNotEmpty())
                if (bundle != null && !bundle.isEmpty)
                    AppEventsLogger.newLogger(context).logEvent(key, bundle)
                else
                    AppEventsLogger.newLogger(context).logEvent(key)
        }
    }
}
