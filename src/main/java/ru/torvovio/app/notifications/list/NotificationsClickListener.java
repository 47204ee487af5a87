package ru.torvovio.app.notifications.list;

import android.view.View;

import ru.torvovio.app.profile.SettingsActivity;

public final class NotificationsClickListener implements View.OnClickListener {
    // Selects which fragment click job runs: the empty text's settings link (0) or the empty view's reload
    public final int id;
    public final NotificationsFragment fragment;

    public NotificationsClickListener(NotificationsFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Any id other than 0 falls through to reload, so a new handler needs its own case before
        // default.
        switch (id) {
            case 0:
                SettingsActivity.openSection(this.fragment.requireContext(), "notifications");
                return;
            default:
                this.fragment.loadData();
                return;
        }
    }
}
