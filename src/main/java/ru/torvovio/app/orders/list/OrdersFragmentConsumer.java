/*
 * An RxJava Consumer that hands a refund result to OrdersActivity along with the held activity and
 * FragmentManager. Kind 0 passes the success value uncast, and any other kind passes the value as
 * a Throwable to the failure handler.
 */
package ru.torvovio.app.orders.list;

import androidx.fragment.app.FragmentManager;

import io.reactivex.functions.Consumer;

public final class OrdersFragmentConsumer implements Consumer {
    public final int kind;

    public final OrdersActivity activity;

    /**
     * Captured when the consumer is built, so the handlers use the manager from that moment.
     */
    public final FragmentManager manager;

    public OrdersFragmentConsumer(OrdersActivity ordersActivity, FragmentManager fragmentManager, int kind) {
        this.kind = kind;
        this.activity = ordersActivity;
        this.manager = fragmentManager;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                OrdersActivity.onRefundSucceeded(this.activity, this.manager, obj);
                return;
            default:
                OrdersActivity.onRefundFailed(this.activity, this.manager, (Throwable) obj);
                return;
        }
    }
}
