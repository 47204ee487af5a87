/*
 * Forwards a button click to the region chooser fragment: kind 0 goes to handleCancelClick, which
 * finishes the host activity, and any other kind goes to handleOkClick, which reports the checked
 * region ids.
 */
package ru.torvovio.app.regions.picker.flat;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final RegionChooserFragment fragment;

    public ClickDispatcher(RegionChooserFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0:
                RegionChooserFragment.handleCancelClick(this.fragment, view);
                return;
            default:
                RegionChooserFragment.handleOkClick(this.fragment, view);
        }
    }
}
