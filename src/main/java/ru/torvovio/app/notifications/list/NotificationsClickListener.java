package ru.torvovio.app.notifications.list;

import android.view.View;

public final class NotificationsClickListener implements View.OnClickListener {
    // Selects which fragment handler receives the click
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
                NotificationsFragment.openNotificationSettings(this.fragment, view);
                return;
            default:
                NotificationsFragment.reloadNotifications(this.fragment, view);
                return;
        }
    }
}
