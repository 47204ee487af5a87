/*
 * One RxJava Consumer class covers fourteen OrderFragment result handlers, chosen by kind and
 * called statically with the fragment. Kinds 0 to 9 come in pairs, each even success handler
 * followed by its odd error handler: republish, unlimit check, refund, data load and late
 * activation. Kinds 10 and 11 receive Boolean outcomes for edit permission and deactivation
 * confirmation, and kind 12 receives a deactivation error. The per-case casts enforce the value
 * types, so a kind paired with the wrong stream fails with ClassCastException inside the
 * subscriber.
 */
package ru.torvovio.app.order;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

import ru.torvovio.app.api.unlimit.CheckUnlimitResult;

public final class OrderFragmentConsumer implements Consumer {
    // Selects which fragment result handler this instance forwards to
    public final int kind;
    public final OrderFragment fragment;

    public OrderFragmentConsumer(OrderFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        switch(kind){
            case 0:
                OrderFragment.handleRepublishResult(fragment, obj);
                break;
            case 1:
                OrderFragment.handleRepublishError(fragment, (Throwable)(obj));
                break;
            case 2:
                OrderFragment.handleUnlimitResult(fragment, (CheckUnlimitResult)(obj));
                break;
            case 3:
                OrderFragment.handleUnlimitError(fragment, (Throwable)(obj));
                break;
            case 4:
                OrderFragment.handleRefundResult(fragment, obj);
                break;
            case 5:
                OrderFragment.handleRefundError(fragment, (Throwable)(obj));
                break;
            case 6:
                OrderFragment.handleDataLoaded(fragment, (OrderFragment.Data)(obj));
                break;
            case 7:
                OrderFragment.handleDataError(fragment, (Throwable)(obj));
                break;
            case 8:
                OrderFragment.handleLateActivationResult(fragment, obj);
                break;
            case 9:
                OrderFragment.handleLateActivationError(fragment, (Throwable)(obj));
                break;
            case 10:
                OrderFragment.handleEditOrderAllowed(fragment, (Boolean)(obj));
                break;
            case 11:
                OrderFragment.handleDeactivationConfirmed(fragment, (Boolean)(obj));
                break;
            case 12:
                OrderFragment.handleDeactivationError(fragment, (Throwable)(obj));
                break;
            // Kind 13 and any unlisted value expect a kotlin Unit, which marks the map as ready.
            default:
                OrderFragment.handleMapReady(fragment, (Unit)(obj));
                break;
        }
    }
}
