/*
 * One RxJava Consumer serves as both the success and the error callback for the presenter's order
 * loading. caseIndex picks the role, and the value is cast and routed to a static presenter
 * method.
 */
package ru.torvovio.app.feedback;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class OrdersAndFeedbackResultConsumer implements Consumer {
    public final int caseIndex;
    public final OrdersAndFeedbackPresenter presenter;

    public OrdersAndFeedbackResultConsumer(OrdersAndFeedbackPresenter presenter, int caseIndex) {
        this.caseIndex = caseIndex;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        // Index 0 casts the value to a List of orders, and any other index casts it to a
        // Throwable. A value of the other kind throws ClassCastException.
        switch (this.caseIndex) {
            case 0:
                OrdersAndFeedbackPresenter.onOrdersLoaded(this.presenter, (List) obj);
                return;
            default:
                OrdersAndFeedbackPresenter.onLoadError(this.presenter, (Throwable) obj);
                return;
        }
    }
}
