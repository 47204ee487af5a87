/*
 * Wraps one of two SendOfferActivity callbacks as an RxJava Action, picking it by the variant
 * fixed in the constructor.
 */
package ru.torvovio.app.offer.send;

import io.reactivex.functions.Action;

public final class SendOfferAction implements Action {
    public final SendOfferActivity activity;
    public final int variant;

    public SendOfferAction(SendOfferActivity sendOfferActivity, int variant) {
        this.variant = variant;
        this.activity = sendOfferActivity;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        // Only 0 selects incrementDailyOffersNumber; every other value, not just 1, goes to
        // notifyAbuseDetector.
        switch (this.variant) {
            case 0:
                SendOfferActivity.incrementDailyOffersNumber(this.activity);
                return;
            default:
                SendOfferActivity.notifyAbuseDetector(this.activity);
                return;
        }
    }
}
