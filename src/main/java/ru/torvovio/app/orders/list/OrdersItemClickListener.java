/*
 * An order click listener shared by two screens. With kind 0 the held target must be an
 * OrdersActivity, and the click opens the order there. Any other kind expects a
 * SimilarOrdersActivity.
 */
package ru.torvovio.app.orders.list;

import ru.torvovio.app.database.OrderItem;
import ru.torvovio.app.recommendations.SimilarOrdersActivity;
import ru.torvovio.app.view.base.activity.BaseBindActivity;

public final class OrdersItemClickListener implements OrdersAdapter.OnClickListener {
    public final int kind;

    public final Object target;

    public OrdersItemClickListener(BaseBindActivity baseBindActivity, int kind) {
        this.kind = kind;
        // Stored as an Object and cast on each click, so a target of the wrong activity type fails
        // with ClassCastException only when an order is clicked.
        this.target = baseBindActivity;
    }

    @Override // ru.torvovio.app.orders.list.OrdersAdapter.OnClickListener
    public final void onClick(OrderItem orderItem) {
        switch (this.kind) {
            case 0:
                OrdersActivity.onOrderClicked((OrdersActivity) this.target, orderItem);
                return;
            default:
                SimilarOrdersActivity.openOrder((SimilarOrdersActivity) this.target, orderItem);
                return;
        }
    }
}
