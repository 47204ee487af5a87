package ru.torvovio.app.utils.ui.analytics;

import android.view.View;

import ru.torvovio.app.analytics.Analytics;

/**
 * Sends the analytics event when the field loses focus (the user filled it in).
 */
public class OnTrackEventFocusChangeListener implements View.OnFocusChangeListener {

    private final String eventName;

    public OnTrackEventFocusChangeListener(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            Analytics.trackEvent(v.getContext(), eventName);
        }
    }
}
