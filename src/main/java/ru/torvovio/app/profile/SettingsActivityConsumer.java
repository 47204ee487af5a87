/*
 * Hands the outcome of a profile load to SettingsActivity. Kind 0 gives the ProfileItem to
 * onProfileLoaded, and every other kind gives the emission as a Throwable to onProfileLoadError.
 */
package ru.torvovio.app.profile;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.database.ProfileItem;

public final class SettingsActivityConsumer implements Consumer {

    public final int                kind;
    public final SettingsActivity activity;

    public SettingsActivityConsumer(final SettingsActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Declared to throw Exception, so anything thrown by either handler leaves accept as is.
     */
    @Override
    public final void accept(final Object input) throws Exception {
        switch (this.kind) {
            case 0:
                ((SettingsActivity) this.activity).onProfileLoaded((ProfileItem) input);
                break;
            default:
                ((SettingsActivity) this.activity).onProfileLoadError((Throwable) input);
                break;
        }
    }
}
