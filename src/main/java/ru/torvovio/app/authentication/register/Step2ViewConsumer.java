/*
 * RxJava Consumer that routes second-step events to static handlers on
 * ContractorRegisterStep2Fragment by index. Index 0 is the email confirm click, 1 the phone
 * confirm click, 2 the proceed click, 3 the loaded contacts as a Pair, 4 the typed phone code, and
 * any other index the typed email code.
 */
package ru.torvovio.app.authentication.register;

import androidx.core.util.Pair;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

public final class Step2ViewConsumer implements Consumer {
    public final int index;
    public final ContractorRegisterStep2Fragment fragment;

    public Step2ViewConsumer(final ContractorRegisterStep2Fragment fragment, final int n) {
        this.index = n;
        this.fragment = fragment;
    }

    @Override
    public final void accept(final Object o) {
        // Indexes 0 to 2 expect kotlin Unit, 3 expects a Pair, and the rest expect a CharSequence.
        // A mismatched value fails the cast with ClassCastException.
        switch (this.index) {
            default: {
                ContractorRegisterStep2Fragment.onEmailCodeTyped(this.fragment, (CharSequence)o);
                return;
            }
            case 4: {
                ContractorRegisterStep2Fragment.onPhoneCodeTyped(this.fragment, (CharSequence)o);
                return;
            }
            case 3: {
                ContractorRegisterStep2Fragment.onContactsLoaded(this.fragment, (Pair)o);
                return;
            }
            case 2: {
                ContractorRegisterStep2Fragment.onProceedRegistrationClicked(this.fragment, (Unit)o);
                return;
            }
            case 1: {
                ContractorRegisterStep2Fragment.onPhoneConfirmClicked(this.fragment, (Unit)o);
                return;
            }
            case 0: {
                ContractorRegisterStep2Fragment.onEmailConfirmClicked(this.fragment, (Unit)o);
                return;
            }
        }
    }
}
