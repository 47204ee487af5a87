/*
 * Callable that asks ContractorRegisterStep2Fragment for a verification source: index 0 returns
 * the phone source and any other index returns the email source. Nothing is read at construction;
 * the fragment is queried only when call() runs.
 */
package ru.torvovio.app.authentication.register;

import java.util.concurrent.Callable;

public final class Step2ValueCallable implements Callable {
    public final int index;
    public final ContractorRegisterStep2Fragment fragment;

    public Step2ValueCallable(final ContractorRegisterStep2Fragment fragment, final int n) {
        this.index = n;
        this.fragment = fragment;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.index) {
            default: {
                return ContractorRegisterStep2Fragment.emailVerificationSource(this.fragment);
            }
            case 0: {
                return ContractorRegisterStep2Fragment.phoneVerificationSource(this.fragment);
            }
        }
    }
}
