/*
 * RxJava Consumer that forwards each value to one static handler on
 * ContractorRegisterStep1Fragment, chosen by index. Index 0 handles phone text, 1 handles email
 * text, and any other index handles a register click carrying Unit.
 */
package ru.torvovio.app.authentication.register;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

public final class Step1ActionConsumer implements Consumer {
    public final int index;
    public final ContractorRegisterStep1Fragment fragment;

    public Step1ActionConsumer(final ContractorRegisterStep1Fragment fragment, final int n) {
        this.index = n;
        this.fragment = fragment;
    }

    @Override
    public final void accept(final Object o) {
        // The value is cast to the type the chosen handler expects, so pairing an index with the
        // wrong stream throws ClassCastException.
        switch (this.index) {
            default: {
                ContractorRegisterStep1Fragment.onRegisterClicked(this.fragment, (Unit)o);
                return;
            }
            case 1: {
                ContractorRegisterStep1Fragment.trackEmailEntered(this.fragment, (CharSequence)o);
                return;
            }
            case 0: {
                ContractorRegisterStep1Fragment.trackPhoneEntered(this.fragment, (CharSequence)o);
                return;
            }
        }
    }
}
