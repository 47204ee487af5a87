/*
 * Error consumer for offer operations that passes the Throwable, together with the offerId
 * captured at construction, to a static OrderFragment failure handler. Kind 0 is for delete, 1 for
 * freeze and anything else for unfreeze. The kind numbers match OrderFragmentAction, which handles
 * the success path of the same operations.
 */
package ru.torvovio.app.order;

import io.reactivex.functions.Consumer;

public final class OrderFragmentErrorConsumer implements Consumer {
    // Selects which offer operation error handler this instance forwards to
    public final int kind;
    public final OrderFragment fragment;
    public final long offerId;

    public OrderFragmentErrorConsumer(OrderFragment fragment, long offerId, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.offerId = offerId;
    }

    @Override
    public final void accept(Object obj) {
        switch(kind){
            case 0:
                OrderFragment.onOfferDeleteFailed(fragment, offerId, (Throwable)(obj));
                break;
            case 1:
                OrderFragment.onOfferFreezeFailed(fragment, offerId, (Throwable)(obj));
                break;
            default:
                OrderFragment.onOfferUnfreezeFailed(fragment, offerId, (Throwable)(obj));
                break;
        }
    }
}
