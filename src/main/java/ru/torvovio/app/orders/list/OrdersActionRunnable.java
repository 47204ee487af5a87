/*
 * An RxJava Action that, when run, calls either the orders-load-finished handler or the
 * bulk-unfreeze-succeeded handler of the held OrdersActivity, chosen by kind.
 */
package ru.torvovio.app.orders.list;

import io.reactivex.functions.Action;

public final class OrdersActionRunnable implements Action {
    public final int kind;

    public final OrdersActivity activity;

    public OrdersActionRunnable(OrdersActivity ordersActivity, int kind) {
        this.kind = kind;
        this.activity = ordersActivity;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        switch (this.kind) {
            case 0:
                OrdersActivity.onOrdersLoadFinished(this.activity);
                return;
            // Every kind other than 0 runs the unfreeze handler.
            default:
                OrdersActivity.onUnfreezeBulkSucceeded(this.activity);
                return;
        }
    }
}
