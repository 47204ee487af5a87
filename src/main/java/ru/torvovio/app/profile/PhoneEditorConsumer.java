/*
 * Feeds PhoneEditorFragment the data its screen loads. Kind 0 sets the ProfileItem and kind 1
 * passes the List of contacts. Every other kind passes a load Throwable to onLoadDataFailed. Each
 * handler is static and takes the stored fragment first.
 */
package ru.torvovio.app.profile;

import io.reactivex.functions.Consumer;

import java.util.List;

import ru.torvovio.app.database.ProfileItem;

public final class PhoneEditorConsumer implements Consumer {

    public final int                  kind;
    public final PhoneEditorFragment fragment;

    public PhoneEditorConsumer(final PhoneEditorFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(final Object input) {
        switch (this.kind) {
            case 0:
                PhoneEditorFragment.setProfileItem((PhoneEditorFragment) this.fragment, (ProfileItem) input);
                break;
            case 1:
                // The raw List cast checks only the container, not its element type.
                PhoneEditorFragment.onContactsLoaded((PhoneEditorFragment) this.fragment, (List) input);
                break;
            default:
                PhoneEditorFragment.onLoadDataFailed((PhoneEditorFragment) this.fragment, (Throwable) input);
                break;
        }
    }
}
