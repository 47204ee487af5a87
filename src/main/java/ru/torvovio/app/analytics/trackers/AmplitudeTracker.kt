/*
 * Sends a non-silent event to Amplitude by name only, and only when AmplitudeEvents.events lists
 * it; the bundle is ignored.
 */
package ru.torvovio.app.analytics.trackers

import android.content.Context
import android.os.Bundle

import com.amplitude.api.Amplitude

import ru.torvovio.app.analytics.events.AmplitudeEvents

class AmplitudeTracker : EventTracker() {

    override fun trackEvent(context: Context, name: String, bundle: Bundle?, silent: Boolean) {
        if (!silent && AmplitudeEvents.events.contains(name)) Amplitude.getInstance().logEvent(name)
    }
}
