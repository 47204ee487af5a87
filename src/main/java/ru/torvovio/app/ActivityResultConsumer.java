/*
 * Pairs an activity with data captured when the consumer is built, so a later emission reaches a
 * static callback along with both. Kinds 0 and 1 pass the emitted value on untyped. Every other
 * kind expects a kotlin Unit item and a ReviewInfo as data.
 */
package ru.torvovio.app;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

import ru.torvovio.app.order.edit.OrderEditActivity;
import ru.torvovio.app.review.ReviewInfo;
import ru.torvovio.app.review.WorkStepActivity;
import ru.torvovio.app.view.base.activity.BaseActivity;

// Forwards emitted values with extra data to the activity callback selected by kind.
public final  class ActivityResultConsumer implements Consumer {
    
    final public int kind;
    final public Object target;
    final public Object data;

    /**
     * target and data must match the types the chosen kind casts to. Otherwise accept fails with a
     * ClassCastException.
     */
    public ActivityResultConsumer(BaseActivity activity, Object data, int kind) {
        this.kind = kind;
        this.target = activity;
        this.data = data;
    }
    
    @Override
    public final void accept(Object _arg) {
        switch (this.kind) {
            case 0: { PreorderOnLoginActivity.onSaveOrderResult((PreorderOnLoginActivity) target, (PreorderOnLoginActivity.CreateOrUpdatePreorderData) data, _arg); break; }
            case 1: { OrderEditActivity.onOrderSaved((OrderEditActivity) target, (OrderEditActivity.CreateOrUpdateOrderData) data, _arg); break; }
            default: { WorkStepActivity.proceedToNextStep((WorkStepActivity) target, (ReviewInfo) data, (Unit) _arg); break; }
        }
    }
}
