/*
 * Shared stateless RxJava Function instances. Kinds 0 to 3 all return StringUtils.isEmptyOrNull
 * for the emitted CharSequence. Kind 4 turns an emitted List into an Observable of its elements.
 * Callers reuse the public constants rather than building new instances.
 */
package ru.torvovio.app.profile.portfolio;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import ru.torvovio.app.utils.StringUtils;

public final class PortfolioFilterFunction implements Function {
    /**
     * The four EMPTY_CHECK constants behave the same, because cases 0 to 3 run identical code;
     * they differ only in their kind value.
     */
    public static final PortfolioFilterFunction EMPTY_CHECK_1 = new PortfolioFilterFunction(0);
    public static final PortfolioFilterFunction EMPTY_CHECK_2 = new PortfolioFilterFunction(1);
    public static final PortfolioFilterFunction EMPTY_CHECK_3 = new PortfolioFilterFunction(2);
    public static final PortfolioFilterFunction EMPTY_CHECK_4 = new PortfolioFilterFunction(3);
    public static final PortfolioFilterFunction TO_OBSERVABLE = new PortfolioFilterFunction(4);
    public final int kind;

    public PortfolioFilterFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object o) {
        switch (this.kind) {
            case 0:
                return StringUtils.isEmptyOrNull((CharSequence)o);
            case 1:
                return StringUtils.isEmptyOrNull((CharSequence)o);
            case 2:
                return StringUtils.isEmptyOrNull((CharSequence)o);
            case 3:
                return StringUtils.isEmptyOrNull((CharSequence)o);
            default:
                // Every kind other than 0 to 3 lands here. Observable.fromIterable emits the list
                // elements in order, and an empty list gives an Observable that completes without
                // emitting anything.
                return Observable.fromIterable((List)o);
        }
    }
}
