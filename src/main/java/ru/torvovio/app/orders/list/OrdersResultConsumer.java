/*
 * An RxJava Consumer that forwards each emitted value to one of six static OrdersActivity handlers
 * chosen by kind. They cover the only-published filter and its errors, bulk unfreeze errors, the
 * promo dialog and budget categories.
 */
package ru.torvovio.app.orders.list;

import io.reactivex.functions.Consumer;

import java.util.Map;

public final class OrdersResultConsumer implements Consumer {
    public final int kind;

    public final OrdersActivity activity;

    public OrdersResultConsumer(OrdersActivity ordersActivity, int kind) {
        this.kind = kind;
        this.activity = ordersActivity;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Each kind expects its own value type: Throwable for kinds 0 and 3, Boolean for 1 and 2,
        // String for 4 and a Map for the rest. A value of another type fails at the cast.
        switch (this.kind) {
            case 0:
                OrdersActivity.onOnlyPublishedError(this.activity, (Throwable) obj);
                return;
            case 1:
                OrdersActivity.onOnlyPublishedFilterLoaded(this.activity, (Boolean) obj);
                return;
            case 2:
                OrdersActivity.onShowOnlyPublishedChanged(this.activity, (Boolean) obj);
                return;
            case 3:
                OrdersActivity.onUnfreezeBulkError(this.activity, (Throwable) obj);
                return;
            case 4:
                OrdersActivity.showPromoDialog(this.activity, (String) obj);
                return;
            default:
                OrdersActivity.applyBudgetCategories(this.activity, (Map) obj);
                return;
        }
    }
}
