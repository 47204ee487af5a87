/*
 * Forwards a view click to a static GMapActivity handler, together with the activity and GoogleMap
 * captured at construction.
 */
package ru.torvovio.app.map;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

public final class GMapClickListener implements View.OnClickListener {
    // selects which activity handler runs on click
    public final int actionId;
    public final GMapActivity activity;
    public final GoogleMap map;

    public GMapClickListener(GMapActivity activity, GoogleMap map, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.map = map;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                GMapActivity.onFindMeClick(this.activity, this.map, view);
                return;
            // Any actionId other than 0, not only 1, runs the search handler.
            default:
                GMapActivity.onSearchClick(this.activity, this.map, view);
                return;
        }
    }
}
