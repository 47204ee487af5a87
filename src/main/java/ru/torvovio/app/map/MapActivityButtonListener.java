/*
 * Routes a click on either of two floating action buttons to MapActivity's static zoom handlers,
 * choosing the handler by the kind fixed at construction. One listener class serves both zoom
 * directions, so each instance carries the activity and both buttons and passes them, with the
 * clicked view, to zoomIn or zoomOut.
 */
package ru.torvovio.app.map;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MapActivityButtonListener implements View.OnClickListener {

    public final MapActivity activity;
    public final FloatingActionButton firstButton;
    public final FloatingActionButton secondButton;
    /**
     * Fixed per instance and only 0 is special, so a zoom-in listener must be built with 0 and
     * every other value zooms out.
     */
    public final int kind;

    public MapActivityButtonListener(MapActivity activity,
                              FloatingActionButton firstButton,
                              FloatingActionButton secondButton,
                              int kind) {

        this.kind = kind;

        this.activity = activity;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public final void onClick(View view) {

        // kind 0 goes to zoomIn, any other value to zoomOut
        switch (kind) {
            case 0:
                MapActivity.zoomIn(activity, firstButton, secondButton, view);
                break;

            default:
                MapActivity.zoomOut(activity, firstButton, secondButton, view);
                break;
        }
    }
}
