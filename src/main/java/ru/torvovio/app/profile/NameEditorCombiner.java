/*
 * Supplies RxJava combining functions for NameEditorFragment. One instance can combine either
 * three strings or two, and each form returns whatever the fragment computes for those values.
 */
package ru.torvovio.app.profile;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function3;

public final class NameEditorCombiner implements Function3, BiFunction {

    public final NameEditorFragment fragment;

    public NameEditorCombiner(final NameEditorFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The three-argument form casts each value to String and passes them in order to
     * isPersonalNameChangedFrom.
     */
    @Override
    public final Object apply(final Object personalName, final Object customerName, final Object masterName) throws Exception {
        return this.fragment.isPersonalNameChangedFrom((String) personalName, (String) customerName, (String) masterName);
    }

    /**
     * The two-argument form passes the two String values in order to isCompanyNameChangedFrom.
     */
    @Override
    public final Object apply(final Object profileName, final Object contractorName) throws Exception {
        return this.fragment.isCompanyNameChangedFrom((String) profileName, (String) contractorName);
    }
}
