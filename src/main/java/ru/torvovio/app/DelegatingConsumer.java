/*
 * Adapts an RxJava Consumer so that each emitted value goes to one of five handlers. The kind
 * fixes both the target's type and the type the value is cast to.
 */
package ru.torvovio.app;

import android.view.View;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

public final class DelegatingConsumer implements Consumer {

    public final int kind;

    public final Object target;

    public DelegatingConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object t) {
        // Kinds 0 and 1 expect a Throwable, kinds 2 and 4 a Boolean, and kind 3 a String. Kind 4
        // and any other value update a View's state.
        if (kind == 0) {
            ContractorErrorActivity$1.onUnregisterError((ContractorErrorActivity$1)target, (Throwable)t);
        } else if (kind == 1) {
            NavDrawerActivity$2.onUnregisterError((NavDrawerActivity$2)target, (Throwable)t);
        } else if (kind == 2) {
            Validator.setValidFlag((Validator)target, (Boolean)t);
        } else if (kind == 3) {
            ViewValidatorBinder.updateText((TextView)target, (String)t);
        } else {
            ViewValidatorBinder.updateState((View)target, (Boolean)t);
        }
    }
}
