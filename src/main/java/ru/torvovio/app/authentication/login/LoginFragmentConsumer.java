/*
 * Consumer serving two fragments: index 0 passes a Boolean to EmailLoginFragment's submit check,
 * and any other index passes a Throwable to RestorePasswordFragment's error display.
 */
package ru.torvovio.app.authentication.login;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.view.base.fragment.BaseBindFragment;

public final class LoginFragmentConsumer implements Consumer {
    public final Object fragment;
    public final int caseIndex;

    public LoginFragmentConsumer(final BaseBindFragment fragment, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void accept(final Object object) {
        switch(caseIndex) {
            case 0:
                EmailLoginFragment.submitIfInputValid((EmailLoginFragment)fragment, (Boolean) object);
                return;
            // RestorePasswordFragment subscribes with index 1 as its error handler, so a failed
            // password restore ends up here.
            default:
                RestorePasswordFragment.showRestoreError((RestorePasswordFragment)fragment, (Throwable) object);
                return;
        }
    }
}
