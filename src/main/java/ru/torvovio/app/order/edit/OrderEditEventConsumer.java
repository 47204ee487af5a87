/*
 * An RxJava Consumer that forwards each emitted value, together with the activity it was built
 * with, to one of twelve static OrderEditActivity handlers chosen by kind. Kinds 0 to 10 each have
 * their own case, covering picked attachments, loaded data, load, send and registration errors,
 * typed fields and the send click. Any other kind reaches the user check handler, which receives
 * the value uncast.
 */
package ru.torvovio.app.order.edit;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.Unit;

public final class OrderEditEventConsumer implements Consumer {
    public final int kind;

    public final OrderEditActivity activity;

    public OrderEditEventConsumer(OrderEditActivity orderEditActivity, int kind) {
        this.kind = kind;
        this.activity = orderEditActivity;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                OrderEditActivity.onAttachmentsPicked(this.activity, (List) obj);
                return;
            case 1:
                OrderEditActivity.onDataLoaded(this.activity, (OrderEditData) obj);
                return;
            case 2:
                OrderEditActivity.onLoadDataError(this.activity, (Throwable) obj);
                return;
            case 3:
                OrderEditActivity.onSendOrderFailed(this.activity, (Throwable) obj);
                return;
            case 4:
                OrderEditActivity.onRegistrationError(this.activity, (Throwable) obj);
                return;
            case 5:
                OrderEditActivity.onBudgetTyped(this.activity, (String) obj);
                return;
            case 6:
                OrderEditActivity.onPhoneTyped(this.activity, (CharSequence) obj);
                return;
            case 7:
                OrderEditActivity.onSendClicked(this.activity, (Unit) obj);
                return;
            case 8:
                OrderEditActivity.onTitleTyped(this.activity, (CharSequence) obj);
                return;
            case 9:
                OrderEditActivity.onDetailsTyped(this.activity, (CharSequence) obj);
                return;
            case 10:
                OrderEditActivity.onContactTyped(this.activity, (CharSequence) obj);
                return;
            // obj is passed on as a plain Object, so no cast can fail on this branch.
            default:
                OrderEditActivity.onUserChecked(this.activity, obj);
                return;
        }
    }
}
