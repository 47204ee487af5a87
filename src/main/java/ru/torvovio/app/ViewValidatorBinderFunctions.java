/*
 * Combines an array of values from several sources using one of two ViewValidatorBinder helpers,
 * picked by kind.
 */
package ru.torvovio.app;

import io.reactivex.functions.Function;

public final class ViewValidatorBinderFunctions implements Function<Object[], Object> {

    public static final ViewValidatorBinderFunctions TRUE_CHECK = new ViewValidatorBinderFunctions(0);
    public static final ViewValidatorBinderFunctions FALSE_CHECK = new ViewValidatorBinderFunctions(1);

    public final int kind;

    public ViewValidatorBinderFunctions(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object[] s) {
        // Kind 0 (TRUE_CHECK) goes to concatAll. Kind 1 (FALSE_CHECK) and any other value go to
        // anyFalseOf.
        return (kind == 0) ? ViewValidatorBinder.concatAll(s) : ViewValidatorBinder.anyFalseOf(s);
    }
}
