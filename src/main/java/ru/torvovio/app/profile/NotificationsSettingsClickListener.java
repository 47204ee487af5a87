/*
 * Shared click listener for NotificationsSettingsFragment. Kind 0 sends the clicked View to
 * onSaveButtonClick, and any other kind sends it to onEmptyViewClick.
 */
package ru.torvovio.app.profile;

import android.view.View;

public final class NotificationsSettingsClickListener implements View.OnClickListener {

    public final int                       kind;
    /**
     * Stored at construction and passed as the first argument of each static handler.
     */
    public final NotificationsSettingsFragment fragment;

    public NotificationsSettingsClickListener(final NotificationsSettingsFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.kind) {
            case 0:
                NotificationsSettingsFragment.onSaveButtonClick((NotificationsSettingsFragment) this.fragment, v);
                break;
            default:
                NotificationsSettingsFragment.onEmptyViewClick((NotificationsSettingsFragment) this.fragment, v);
                break;
        }
    }
}
