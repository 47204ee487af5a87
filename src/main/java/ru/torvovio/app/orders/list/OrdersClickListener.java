/*
 * A view click listener for the orders screen. It routes a click, with the held activity and the
 * view, to one of six static OrdersActivity handlers chosen by kind: filter editing, bulk freeze,
 * bulk unfreeze, adding an order, the action button, and filter editing from the empty state.
 */
package ru.torvovio.app.orders.list;

import android.view.View;

public final class OrdersClickListener implements View.OnClickListener {
    public final int kind;

    public final OrdersActivity activity;

    public OrdersClickListener(OrdersActivity ordersActivity, int kind) {
        this.kind = kind;
        this.activity = ordersActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                OrdersActivity.onEditFilterClicked(this.activity, view);
                return;
            case 1:
                OrdersActivity.onFreezeBulkClicked(this.activity, view);
                return;
            case 2:
                OrdersActivity.onUnfreezeBulkClicked(this.activity, view);
                return;
            case 3:
                OrdersActivity.onAddOrderClicked(this.activity, view);
                return;
            case 4:
                OrdersActivity.onActionButtonClicked(this.activity, view);
                return;
            // Every kind outside 0 to 4 opens filter editing from the empty state.
            default:
                OrdersActivity.onEditFilterEmptyClicked(this.activity, view);
                return;
        }
    }
}
