/*
 * Connects a compound button's checked state to one NotificationSetting of a NotificationsAdapter.
 * Kind 0 reports email changes, kind 1 SMS changes, and every other kind push changes. Each
 * handler is static and receives the adapter, the setting bound at construction, the toggled
 * button and its new checked state.
 */
package ru.torvovio.app.profile;

import android.widget.CompoundButton;

public final class NotificationSettingCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int                   kind;
    public final NotificationsAdapter adapter;
    /**
     * Fixed at construction, so a listener always reports for the setting it was built with.
     */
    public final NotificationSetting  setting;

    public NotificationSettingCheckListener(final NotificationsAdapter adapter,
                                            final NotificationSetting setting,
                                            final int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.setting = setting;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        switch (this.kind) {
            case 0:
                NotificationsAdapter.onEmailCheckedChanged(this.adapter, this.setting, buttonView, isChecked);
                break;
            case 1:
                NotificationsAdapter.onSmsCheckedChanged(this.adapter, this.setting, buttonView, isChecked);
                break;
            default:
                NotificationsAdapter.onPushCheckedChanged(this.adapter, this.setting, buttonView, isChecked);
                break;
        }
    }
}
