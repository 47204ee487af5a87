/*
 * RxJava Consumer for the third registration step that forwards each value to
 * ContractorRegisterStep3Fragment by index. Index 0 handles loaded items, 1 the proceed click, 2
 * the loaded selection, and any other index a load failure.
 */
package ru.torvovio.app.authentication.register;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.Unit;

public final class Step3ResultConsumer implements Consumer {
    public final int index;
    public final ContractorRegisterStep3Fragment fragment;

    public Step3ResultConsumer(final ContractorRegisterStep3Fragment fragment, final int n) {
        this.index = n;
        this.fragment = fragment;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.index) {
            default: {
                // The default branch takes a Throwable, so it is the index that fits an error
                // consumer. Passing it a List or Unit throws ClassCastException.
                ContractorRegisterStep3Fragment.onLoadFailed(this.fragment, (Throwable)o);
                return;
            }
            case 2: {
                ContractorRegisterStep3Fragment.onSelectionLoaded(this.fragment, (List)o);
                return;
            }
            case 1: {
                ContractorRegisterStep3Fragment.onProceedClicked(this.fragment, (Unit)o);
                return;
            }
            case 0: {
                ContractorRegisterStep3Fragment.onItemsLoaded(this.fragment, (List)o);
                return;
            }
        }
    }
}
