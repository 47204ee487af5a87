/*
 * Wraps a spinner selection listener so that selection callbacks can be suppressed once. Calling
 * mute() makes the next onItemSelected or onNothingSelected call clear the flag instead of
 * forwarding. Later callbacks go to whatever listener setInternalListener installed, and callbacks
 * that arrive with no inner listener are only logged.
 */
package ru.torvovio.app.view.spinner;

import android.view.View;
import android.widget.AdapterView;

import timber.log.Timber;

public class MutableOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    // When muted, the next selection event is swallowed and the listener unmutes itself.
    private boolean muted = false;
    /**
     * Target of forwarded callbacks; it may stay null, in which case events are only logged.
     */
    private AdapterView.OnItemSelectedListener internalListener = null;

    public void mute() {
        Timber.e("MutableOnItemSelectedListener.mute");

        muted = true;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Muting does not stack: two mute() calls still drop only one event, because the first
        // event clears the flag.
        if (muted) {
            Timber.i("onItemSelected %s is muted now -> became unmuted", this);
            unmute();
        } else if (internalListener != null) {
            internalListener.onItemSelected(adapterView, view, position, id);
        } else {
            Timber.i("onItemSelected %s internal internalListener is null", this);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        if (muted) {
            Timber.i("onNothingSelected %s is muted now ", this);
            unmute();
        } else if (internalListener != null) {
            internalListener.onNothingSelected(adapterView);
        } else {
            Timber.i("onNothingSelected %s internal internalListener is null", this);
        }
    }

    public void setInternalListener(AdapterView.OnItemSelectedListener listener) {
        Timber.e("MutableOnItemSelectedListener.setInternalListener");

        this.internalListener = listener;
    }

    public void unmute() {
        Timber.e("MutableOnItemSelectedListener.unmute");

        muted = false;
    }
}
