/*
 * Adapts three OrderActivitySelector handlers to a single RxJava Consumer, choosing the handler by
 * the kind fixed at construction and casting each emitted value to the type that handler takes.
 */
package ru.torvovio.app.utils;

import io.reactivex.functions.Consumer;

public final class OrderSelectorConsumer implements Consumer {
    public final int kind;
    public final OrderActivitySelector selector;

    public OrderSelectorConsumer(final OrderActivitySelector selector, final int kind) {
        this.kind = kind;
        this.selector = selector;
    }

    @Override
    public final void accept(final Object t) {
        // Kinds 0 and 1 expect a Boolean and any other kind a Throwable; a value of the wrong type
        // fails the cast with ClassCastException.
        switch (this.kind) {
            case 0: {
                OrderActivitySelector.dispatchAddOrder(this.selector, (Boolean)t);
                return;
            }
            case 1: {
                OrderActivitySelector.dispatchPreorderCheckResult(this.selector, (Boolean)t);
                return;
            }
            default: {
                OrderActivitySelector.dispatchPreorderCheckError(this.selector, (Throwable)t);
                return;
            }
        }
    }
}
