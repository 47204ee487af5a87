/*
 * Delivers items emitted by RxJava streams to SendOfferActivity handlers. The variant chosen at
 * construction decides both the handler and the type the untyped item is cast to. Ten cases cover
 * send button state, order loading, the daily offer count, sending results and the expiry display.
 */
package ru.torvovio.app.offer.send;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.database.OrderItemV2;
import ru.torvovio.app.database.OrderMixedItem;

/**
 * Consumer is used as a raw type, so the compiler checks no item type; the casts in accept are the
 * only check.
 */
public final class SendOfferConsumer implements Consumer {
    public final SendOfferActivity activity;
    public final int variant;

    public SendOfferConsumer(SendOfferActivity sendOfferActivity, int variant) {
        this.variant = variant;
        this.activity = sendOfferActivity;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // A stream whose items do not match the variant fails inside accept with
        // ClassCastException. For example, variant 3 expects an Integer, so a Boolean arriving
        // there throws. Variants 2 and 5 expect a Throwable.
        switch (this.variant) {
            case 0:
                SendOfferActivity.setSendButtonEnabled(this.activity, (Boolean) obj);
                return;
            case 1:
                SendOfferActivity.onOrderLoaded(this.activity, (OrderItemV2) obj);
                return;
            case 2:
                SendOfferActivity.onOrderLoadError(this.activity, (Throwable) obj);
                return;
            case 3:
                SendOfferActivity.setDailyOffersNumber(this.activity, (Integer) obj);
                return;
            case 4:
                SendOfferActivity.onOfferSent(this.activity, (OrderMixedItem) obj);
                return;
            case 5:
                SendOfferActivity.onOfferSendError(this.activity, (Throwable) obj);
                return;
            case 6:
                SendOfferActivity.toggleComingPrice(this.activity, (Boolean) obj);
                return;
            case 7:
                SendOfferActivity.trackExpirationSet(this.activity, (Boolean) obj);
                return;
            case 8:
                SendOfferActivity.updateOfferTimeLimitedText(this.activity, (Boolean) obj);
                return;
            default:
                SendOfferActivity.applyExpirationVisibility(this.activity, (Integer) obj);
                return;
        }
    }
}
