/*
 * Adapts two static fetch steps of TabbedMessageForOrderFragment to the RxJava Function interface.
 * The integer kind given at construction picks the step, and the stored fragment is passed along
 * with each input.
 */
package ru.torvovio.app.messaging.ui;

import io.reactivex.functions.Function;

import ru.torvovio.app.database.OfferItem;
import ru.torvovio.app.database.OrderMixedItem;

public final class FragmentItemFunction implements Function {

    public final int kind;

    public final TabbedMessageForOrderFragment fragment;

    public FragmentItemFunction(TabbedMessageForOrderFragment fragment, int enclosingInstance) {
        this.kind = enclosingInstance;
        this.fragment = fragment;
    }


    @Override public final Object apply(Object obj) {
        // Kind 0 casts the input to OfferItem. Any other kind casts it to OrderMixedItem, so an
        // input of the wrong type fails with ClassCastException.
        switch (this.kind) {
            case 0:
                return TabbedMessageForOrderFragment.fetchReviewStep(this.fragment, (OfferItem) obj);
            default:
                return TabbedMessageForOrderFragment.fetchCustomerInfo(this.fragment, (OrderMixedItem) obj);
        }
    }
}
