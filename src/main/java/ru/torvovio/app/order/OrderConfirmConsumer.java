/*
 * Routes each RxJava Consumer value to one of four static OrderConfirmFragment handlers, chosen by
 * the kind fixed at construction. Kinds 0 and 1 take a confirm result or its error, and kinds 2
 * and 3 take a loaded ProfileItem or its error.
 */
package ru.torvovio.app.order;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.database.ProfileItem;

public final class OrderConfirmConsumer implements Consumer {
    // Selects which fragment handler this instance forwards to
    public final int kind;
    public final OrderConfirmFragment fragment;

    public OrderConfirmConsumer(OrderConfirmFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        switch(kind){
            case 0:
                OrderConfirmFragment.onConfirmFinished(fragment, obj);
                break;
            case 1:
                OrderConfirmFragment.onConfirmFailed(fragment, (Throwable)(obj));
                break;
            case 2:
                OrderConfirmFragment.onOfferPriceProfileLoaded(fragment, (ProfileItem)(obj));
                break;
            // Every kind other than 0 to 2 lands here, so the value must be a Throwable or the
            // cast throws ClassCastException.
            default:
                OrderConfirmFragment.onOfferPriceProfileFailed(fragment, (Throwable)(obj));
                break;
        }
    }
}
