/*
 * Delivers an RxJava value to one of three static handlers, passing each the stored target and
 * ownerId along with the value. The kind decides both the handler and how target and the value are
 * cast.
 */
package ru.torvovio.app.messaging.ui;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.orders.list.OrdersListPage;
import ru.torvovio.app.utils.timer.SmsCodeRequestTimer;

public final class TimedResultConsumer implements Consumer {

    public final long ownerId;

    public final int kind;

    public final Object target;

    public TimedResultConsumer(Object target, long ownerId, int enclosingInstance) {
        this.kind = enclosingInstance;
        this.target = target;
        this.ownerId = ownerId;
    }


    @Override public final void accept(Object obj) {
        // Kind 0 handles a Throwable for the order fragment, and kind 1 a loaded orders page. Any
        // other kind handles a Long countdown tick for the SMS code timer.
        switch (this.kind) {
            case 0:
                TabbedMessageForOrderFragment.showOrderNumberTitle((TabbedMessageForOrderFragment) this.target, this.ownerId, (Throwable) obj);
                return;
            case 1:
                OrdersActivity.onOrdersPageLoaded((OrdersActivity) this.target, this.ownerId, (OrdersListPage) obj);
                return;
            default:
                SmsCodeRequestTimer.onCountdownTick((SmsCodeRequestTimer) this.target, this.ownerId, (Long) obj);
                return;
        }
    }
}
