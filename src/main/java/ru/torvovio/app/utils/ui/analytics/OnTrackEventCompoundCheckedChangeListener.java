/*
 * Reports one named analytics event each time the compound button becomes checked; unchecking
 * sends nothing.
 */
package ru.torvovio.app.utils.ui.analytics;

import android.widget.CompoundButton;

import ru.torvovio.app.analytics.Analytics;

/**
 * Sends the analytics event when the box gets checked.
 */
public class OnTrackEventCompoundCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final String eventName;

    public OnTrackEventCompoundCheckedChangeListener(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Uses the tapped button's own context, so one listener instance can serve several
            // buttons.
            Analytics.trackEvent(buttonView.getContext(), eventName);
        }
    }
}
