/*
 * Forwards each view click to a Listener along with the source id given at construction, so one
 * Listener can serve several views.
 */
package ru.torvovio.app.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {
    public final Listener mListener;
    public final int mSourceId;

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }

    public OnClickListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A null Listener fails only when the first click arrives.
        this.mListener._internalCallbackOnClick(this.mSourceId, view);
    }
}
