/*
 * RxJava Function for chained lookups in OrderFragment. Kinds 0 to 2 take an OrderFragment.Data
 * and return the result of loadCustomerInfo, loadOrderRegion or loadOrderDetails. Kinds 3 and 4
 * turn a Unit trigger into a fast call state or setting request.
 */
package ru.torvovio.app.order;

import io.reactivex.functions.Function;

import kotlin.Unit;

public final class OrderFragmentFunction implements Function{
    // Selects which fragment mapping this instance forwards to
    public final int kind;
    public final OrderFragment fragment;

    public OrderFragmentFunction(OrderFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object obj) {
        switch(kind){
            case 0:
                return OrderFragment.loadCustomerInfo(fragment, (OrderFragment.Data)(obj));
            case 1:
                return OrderFragment.loadOrderRegion(fragment, (OrderFragment.Data)(obj));
            case 2:
                return OrderFragment.loadOrderDetails(fragment, (OrderFragment.Data)(obj));
            case 3:
                return OrderFragment.requestFastCallState(fragment, (Unit)(obj));
            case 4:
                return OrderFragment.requestFastCallSetting(fragment, (Unit)(obj));
            // Kind 5 and any unlisted value must receive a Boolean, which is applied as the fast
            // call setting.
            default:
                return OrderFragment.applyFastCallSetting(fragment, (Boolean)(obj));
        }
    }
}
