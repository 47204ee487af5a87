package ru.torvovio.app.profile;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.database.ProfileItem;

/**
 * Profile-load callbacks for the settings screen. Kind 0 takes a ProfileItem and every other kind
 * a Throwable.
 */
public final class SettingsActivityConsumer implements Consumer {

    public final int                kind;
    public final SettingsActivity activity;

    public SettingsActivityConsumer(final SettingsActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(final Object input) {
        switch (this.kind) {
            case 0:
                SettingsActivity.handleProfileLoaded((SettingsActivity) this.activity, (ProfileItem) input);
                break;
            default:
                SettingsActivity.handleLoadError((SettingsActivity) this.activity, (Throwable) input);
                break;
        }
    }
}
