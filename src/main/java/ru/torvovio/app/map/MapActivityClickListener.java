/*
 * Forwards a view click to a static MapActivity handler, together with the activity captured at
 * construction.
 */
package ru.torvovio.app.map;

import android.view.View;

public final class MapActivityClickListener implements View.OnClickListener {
    // selects which activity handler runs on click
    public final int actionId;
    public final MapActivity activity;

    public MapActivityClickListener(MapActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                MapActivity.onConfirmClick(this.activity, view);
                return;
            // Every actionId except 0 goes to the go-to-my-location handler.
            default:
                MapActivity.onGotoMyLocationClick(this.activity, view);
                return;
        }
    }
}
