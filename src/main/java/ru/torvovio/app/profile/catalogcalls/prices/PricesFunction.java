/*
 * Rx function with two behaviours chosen by kind: 0 flattens a list through
 * CatalogPricesFragment.flattenPrices, and any other kind converts a CharSequence to a String.
 */
package ru.torvovio.app.profile.catalogcalls.prices;

import io.reactivex.functions.Function;

import java.util.List;

public final class PricesFunction implements Function {
    public final int kind;

    public static final PricesFunction listMapper = new PricesFunction(0);
    /**
     * Typed as Function<CharSequence, String> so it can be used in text streams without casts
     * where it is called.
     */
    public static final Function<CharSequence, String> toStringMapper = new PricesFunction(1);

    public PricesFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object object) throws Exception {
        switch (kind) {
            case 0:
                return CatalogPricesFragment.flattenPrices((List)object);
            default:
                return ((CharSequence)object).toString();
        }
    }
}
