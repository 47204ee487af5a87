/*
 * Click listener for SettingsActivity. Kind 0 passes the clicked View to onNavigationClicked, and
 * any other kind passes it to onEmptyViewRetryClicked. Both are instance calls on the stored
 * activity.
 */
package ru.torvovio.app.profile;

import android.view.View;

public final class SettingsActivityClickListener implements View.OnClickListener {

    public final int                kind;
    public final SettingsActivity activity;

    public SettingsActivityClickListener(final SettingsActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.kind) {
            case 0:
                ((SettingsActivity) this.activity).onNavigationClicked(v);
                break;
            default:
                ((SettingsActivity) this.activity).onEmptyViewRetryClicked(v);
                break;
        }
    }
}
