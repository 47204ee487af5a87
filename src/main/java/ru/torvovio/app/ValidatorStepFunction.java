/*
 * Binds a Validator into an RxJava Function that maps each value through mapValid for kind 0, or
 * through mapErrorText for any other kind.
 */
package ru.torvovio.app;

import io.reactivex.functions.Function;

public final class ValidatorStepFunction implements Function<Object, Object> {

    public final int kind;
    public final Validator validator;

    public ValidatorStepFunction(Validator validator, int kind) {
        this.kind = kind;
        this.validator = validator;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0: return validator.mapValid(value);
            // mapErrorText needs a Boolean, so a value of another type throws ClassCastException
            // here.
            default: return validator.mapErrorText((Boolean)value);
        }
    }
}
