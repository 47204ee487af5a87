/*
 * Dispatches emissions either to ProfileActivity or, for kind 2 and any other unmatched value, to
 * LoggedinUserContactConfirmFragment. The target is a plain Object, so it must be of the type that
 * the chosen kind casts it to.
 */
package ru.torvovio.app.profile;

import io.reactivex.functions.Consumer;

public final class ProfileActivityConsumer implements Consumer {

    public final int    kind;
    public final Object target;

    public ProfileActivityConsumer(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(final Object input) {
        // Kind 0 expects ProfileActivity.Data and kind 1 a Throwable. The default expects a String
        // for invokeResendCodeSuccess.
        switch (this.kind) {
            case 0:
                ProfileActivity.onProfileDataLoaded((ProfileActivity) this.target, (ProfileActivity.Data) input);
                break;
            case 1:
                ProfileActivity.onLoadDataFailed((ProfileActivity) this.target, (Throwable) input);
                break;
            default:
                LoggedinUserContactConfirmFragment.invokeResendCodeSuccess((LoggedinUserContactConfirmFragment) this.target, (String) input);
                break;
        }
    }
}
