/*
 * Applies the result of a profile load to ChangePasswordFragment. Kind 0 hands the emitted
 * ProfileItem to applyProfileItem, and any other kind casts the emission to Throwable for
 * showLoadError.
 */
package ru.torvovio.app.profile;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.database.ProfileItem;

public final class ChangePasswordConsumer implements Consumer {

    public final int                    kind;
    public final ChangePasswordFragment fragment;

    public ChangePasswordConsumer(final ChangePasswordFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(final Object input) {
        // Both handlers are static and receive the stored fragment as their first argument.
        switch (this.kind) {
            case 0:
                ChangePasswordFragment.applyProfileItem((ChangePasswordFragment) this.fragment, (ProfileItem) input);
                break;
            default:
                ChangePasswordFragment.showLoadError((ChangePasswordFragment) this.fragment, (Throwable) input);
                break;
        }
    }
}
