/*
 * Adapts one of two SubscriptionsPaymentViewModel forwarding calls to an RxJava Consumer, chosen
 * by an int fixed at construction. accept passes the stored Function1 and the received value to
 * forwardSelectedTypeChange when the selector is 0, and to forwardSubscribeError for any other
 * selector.
 */
package ru.torvovio.app.orders.subscriptions.payment;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ViewModelConsumer implements Consumer {
    public final int selector;
    public final Function1 function;

    public ViewModelConsumer(Function1 function1, int value) {
        this.selector = value;
        this.function = function1;
    }

    @Override
    public final void accept(Object object) {
        switch (this.selector) {
            case 0: {
                SubscriptionsPaymentViewModel.forwardSelectedTypeChange((Function1)this.function, object);
                break;
            }
            // Catches every nonzero selector, not just 1.
            default: {
                SubscriptionsPaymentViewModel.forwardSubscribeError((Function1)this.function, object);
            }
        }
    }
}
