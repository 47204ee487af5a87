/*
 * Turns each checked-change event into a call on a shared Listener, tagged with a fixed source id.
 * One Listener can therefore tell many compound buttons apart.
 */
package ru.torvovio.app.generated.callback;

import android.widget.CompoundButton;

public final class OnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Listener mListener;
    /**
     * Passed unchanged with every event, and the Listener decides what each id means.
     */
    public final int mSourceId;

    public interface Listener {
        void _internalCallbackOnCheckedChanged(int sourceId, CompoundButton buttonView, boolean isChecked);
    }

    public OnCheckedChangeListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        this.mListener._internalCallbackOnCheckedChanged(this.mSourceId, view, isChecked);
    }
}
