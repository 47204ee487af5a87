/*
 * A view click listener that passes the held activity and the clicked view to one of three static
 * OrderEditActivity handlers, chosen by the kind given at construction.
 */
package ru.torvovio.app.order.edit;

import android.view.View;

public final class OrderEditClickListener implements View.OnClickListener {
    public final int kind;

    public final OrderEditActivity activity;

    public OrderEditClickListener(OrderEditActivity orderEditActivity, int kind) {
        this.kind = kind;
        this.activity = orderEditActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                OrderEditActivity.onRetryClicked(this.activity, view);
                return;
            case 1:
                OrderEditActivity.onLocationClicked(this.activity, view);
                return;
            // Every kind other than 0 or 1 opens the work start option, so an unexpected kind is
            // not rejected.
            default:
                OrderEditActivity.onWorkStartOptionClicked(this.activity, view);
                return;
        }
    }
}
