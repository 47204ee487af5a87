/*
 * An RxJava Function that maps a text value to the result of one of three static OrderEditActivity
 * checks, on the contractor name, the unregistered name or the unregistered phone, chosen by kind.
 * The check's result is returned unchanged.
 */
package ru.torvovio.app.order.edit;

import io.reactivex.functions.Function;

public final class OrderEditMapper implements Function {
    public final int kind;

    public final OrderEditActivity activity;

    public OrderEditMapper(OrderEditActivity orderEditActivity, int kind) {
        this.kind = kind;
        this.activity = orderEditActivity;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return OrderEditActivity.isContractorNameEmpty(this.activity, (CharSequence) obj);
            case 1:
                return OrderEditActivity.isUnregNameInvalid(this.activity, (CharSequence) obj);
            // Every kind other than 0 or 1 runs the phone check.
            default:
                return OrderEditActivity.isUnregPhoneInvalid(this.activity, (CharSequence) obj);
        }
    }
}
