/*
 * Defers one of two calls until call() runs, with kind deciding both the call and how the two
 * stored objects are cast.
 */
package ru.torvovio.app.api;

import android.location.Location;

import java.util.concurrent.Callable;

import ru.torvovio.app.api.billing.UnlimitStartPurchaseResult;
import ru.torvovio.app.utils.OrderActivitySelector;

public final class DispatchCallable implements Callable {

    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchCallable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() throws Exception {
        switch (kind) {
            case 0: {
                // Kind 0: first must be a TorvovioClient and second an UnlimitStartPurchaseResult.
                return ((TorvovioClient) first).buildUnlimitPaymentUrlAction((UnlimitStartPurchaseResult) second);
            }
            default: {
                // Any other kind: first is an OrderActivitySelector and second a Location.
                return OrderActivitySelector.dispatchResolveRegion((OrderActivitySelector) first, (Location) second);
            }
        }
    }
}
