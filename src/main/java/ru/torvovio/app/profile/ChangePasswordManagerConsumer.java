/*
 * Routes password-related RxJava outcomes to one of three static ChangePasswordFragment dialog
 * methods, each given the FragmentManager captured at construction. Kind 0 expects a
 * LoginOperation.Result from a successful change, and kind 1 a Throwable from a failed change.
 * Every other kind expects a Throwable from a failed recovery.
 */
package ru.torvovio.app.profile;

import androidx.fragment.app.FragmentManager;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.api.LoginOperation;

public final class ChangePasswordManagerConsumer implements Consumer {

    public final int                    kind;
    public final ChangePasswordFragment fragment;
    public final FragmentManager        manager;

    public ChangePasswordManagerConsumer(final ChangePasswordFragment fragment,
                                         final FragmentManager manager,
                                         final int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public final void accept(final Object input) {
        // The default branch takes every value except 0 and 1, so a kind of 5 reaches
        // showRecoveryFailureDialog just as 2 does.
        switch (this.kind) {
            case 0:
                ChangePasswordFragment.showChangeSuccessDialog(
                        (ChangePasswordFragment) this.fragment, this.manager, (LoginOperation.Result) input);
                break;
            case 1:
                ChangePasswordFragment.showChangeFailureDialog((ChangePasswordFragment) this.fragment, this.manager, (Throwable) input);
                break;
            default:
                ChangePasswordFragment.showRecoveryFailureDialog((ChangePasswordFragment) this.fragment, this.manager, (Throwable) input);
                break;
        }
    }
}
