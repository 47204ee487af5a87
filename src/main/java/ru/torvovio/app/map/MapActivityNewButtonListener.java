/*
 * Dispatches clicks to one of three static MapActivityNew handlers, chosen by the kind fixed at
 * construction: 0 confirms, 1 goes to the user's location, and any other value opens search. The
 * clicked view is passed through unchanged.
 */
package ru.torvovio.app.map;

import android.view.View;

public final class MapActivityNewButtonListener implements View.OnClickListener {

    public final MapActivityNew activity;
    public final int kind;

    public MapActivityNewButtonListener(MapActivityNew activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0:
                MapActivityNew.onConfirmClick(activity, view);
                break;

            case 1:
                MapActivityNew.handleGotoMyLocationClick(activity, view);
                break;

            default:
                MapActivityNew.onSearchClick(activity, view);
                break;
        }
    }
}
