/*
 * Passes each non-silent event and its possibly null bundle straight to Firebase Analytics for the
 * given context.
 */
package ru.torvovio.app.analytics.trackers

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseTracker : EventTracker() {

    override fun trackEvent(context: Context, name: String, bundle: Bundle?, silent: Boolean) {
        if (!silent) FirebaseAnalytics.getInstance(context).logEvent(name, bundle)
    }
}
