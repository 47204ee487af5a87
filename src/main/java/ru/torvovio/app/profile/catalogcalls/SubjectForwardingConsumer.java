/*
 * Forwards emitted values to a target chosen by mode. Modes 0 and 1 treat the target as a
 * BehaviorSubject and push the list into it. Any other mode hands the value to the access dialog's
 * runLoadedData.
 */
package ru.torvovio.app.profile.catalogcalls;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

public final class SubjectForwardingConsumer implements Consumer {
    public final int mode;
    public final Object object;

    public SubjectForwardingConsumer(Object object, int mode) {
        this.mode = mode;
        this.object = object;
    }

    public final void accept(Object obj) {
        switch (mode) {
            case 0:
                ((BehaviorSubject) object).onNext((List)obj);
                return;
            case 1:
                ((BehaviorSubject) object).onNext((List)obj);
                return;
            default:
                // In this mode the target must be a CatalogAccessDialogFragment and the value its
                // Data, or the casts throw.
                CatalogAccessDialogFragment.runLoadedData((CatalogAccessDialogFragment) object, (CatalogAccessDialogFragment.Data) obj);
                return;
        }
    }
}
