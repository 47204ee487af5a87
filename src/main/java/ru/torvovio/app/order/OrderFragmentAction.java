/*
 * RxJava Action run when an offer operation completes; it tells OrderFragment which offer finished
 * using the offerId captured at construction. Kind 0 reports a delete, 1 a freeze and any other
 * value an unfreeze.
 */
package ru.torvovio.app.order;

import io.reactivex.functions.Action;

public final class OrderFragmentAction implements Action{
    // Selects which offer operation completion this instance forwards to
    public final int kind;
    public final OrderFragment fragment;
    /**
     * Fixed per instance, so each Action reports for exactly one offer.
     */
    public final long offerId;

    public OrderFragmentAction(OrderFragment fragment, long offerId, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.offerId = offerId;
    }

    @Override
    public final void run() {
        switch(kind){
            case 0:
                fragment.onOfferDeleted(offerId);
                break;
            case 1:
                fragment.onOfferFrozen(offerId);
                break;
            default:
                fragment.onOfferUnfrozen(offerId);
                break;
        }
    }
}
