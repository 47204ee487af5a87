/*
 * RxJava Consumer for the fourth registration step that forwards each value to
 * ContractorRegisterStep4Fragment by index. Index 0 handles picked work categories, 1 a picked
 * location as a Pair, 2 picked work territories, and any other index the register button click.
 */
package ru.torvovio.app.authentication.register;

import androidx.core.util.Pair;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.Unit;

public final class Step4ResultConsumer implements Consumer {
    public final int index;
    public final ContractorRegisterStep4Fragment fragment;

    public Step4ResultConsumer(final ContractorRegisterStep4Fragment fragment, final int n) {
        this.index = n;
        this.fragment = fragment;
    }

    @Override
    public final void accept(final Object o) {
        // Indexes 0 and 2 both expect a List. Swapping them still casts without error, but it
        // sends categories to the territory handler and territories to the category handler.
        switch (this.index) {
            default: {
                ContractorRegisterStep4Fragment.onRegisterButtonClicked(this.fragment, (Unit)o);
                return;
            }
            case 2: {
                ContractorRegisterStep4Fragment.onWorkTerritoriesPicked(this.fragment, (List)o);
                return;
            }
            case 1: {
                ContractorRegisterStep4Fragment.onLocationPicked(this.fragment, (Pair)o);
                return;
            }
            case 0: {
                ContractorRegisterStep4Fragment.onWorkCategoriesPicked(this.fragment, (List)o);
                return;
            }
        }
    }
}
