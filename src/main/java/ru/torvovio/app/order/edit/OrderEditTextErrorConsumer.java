/*
 * An RxJava error Consumer that hands the failure, together with a string captured at
 * construction, to either the login check or the user check error handler of OrderEditActivity,
 * chosen by kind. The captured string travels with the error, so the handler receives both.
 */
package ru.torvovio.app.order.edit;

import io.reactivex.functions.Consumer;

public final class OrderEditTextErrorConsumer implements Consumer {
    public final int kind;

    public final OrderEditActivity activity;

    public final String text;

    public OrderEditTextErrorConsumer(OrderEditActivity orderEditActivity, String text, int kind) {
        this.kind = kind;
        this.activity = orderEditActivity;
        this.text = text;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                OrderEditActivity.onLoginCheckError(this.activity, this.text, (Throwable) obj);
                return;
            // Every kind other than 0 reports a user check error.
            default:
                OrderEditActivity.onUserCheckError(this.activity, this.text, (Throwable) obj);
                return;
        }
    }
}
