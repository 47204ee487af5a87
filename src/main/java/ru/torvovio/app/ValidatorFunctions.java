/*
 * Bundles small validator helpers into shared singletons that can serve as an annimon Function or
 * Predicate, or as an RxJava BiFunction. Only the one-argument apply switches on kind; test and
 * the two-argument apply behave the same for every instance.
 */
package ru.torvovio.app;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;

import io.reactivex.functions.BiFunction;

import ru.torvovio.app.utils.StringUtils;

public final class ValidatorFunctions implements Function, Predicate, BiFunction {

    public static final ValidatorFunctions TO_STRING = new ValidatorFunctions(0);

    public static final ValidatorFunctions ERROR_TEXT = new ValidatorFunctions(1);

    public static final ValidatorFunctions VALIDATION_OFF_OR_VALID = new ValidatorFunctions(2);

    public static final ValidatorFunctions TO_STRING_SECONDARY = new ValidatorFunctions(3);
    public static final ValidatorFunctions TO_STRING_TERTIARY = new ValidatorFunctions(4);

    public final int kind;

    public ValidatorFunctions(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        // Kinds 1 and 2 pull an observable off a Validator. Kinds 0, 3, 4 and any other value
        // return value.toString(), which throws NullPointerException on a null value.
        switch (kind) {
            case 1: return ((Validator) value).getErrorTextObs();
            case 2: return ((Validator) value).getValidationOffOrValidObs();
        }
        return value.toString();
    }

    /**
     * Returns true for an empty or null String. A value that is not a String throws
     * ClassCastException.
     */
    @Override
    public boolean test(Object value) {
        return StringUtils.isEmptyOrNull((String) value);
    }

    /**
     * Combines valid and enabled through Validator.combineValid regardless of kind; both must be
     * Booleans.
     */
    @Override
    public Object apply(Object valid, Object enabled) {
        return Validator.combineValid((Boolean) valid, (Boolean) enabled);
    }
}
