/*
 * One click listener class serves five SendOfferActivity actions. The variant set in the
 * constructor decides which static handler receives the activity and the clicked View.
 */
package ru.torvovio.app.offer.send;

import android.view.View;

public final class SendOfferClickListener implements View.OnClickListener {
    public final SendOfferActivity activity;
    public final int variant;

    public SendOfferClickListener(SendOfferActivity sendOfferActivity, int variant) {
        this.variant = variant;
        this.activity = sendOfferActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Values 0 to 3 map to retry, refund info, how-to-fill and action. Value 4 and any value
        // outside 0 to 3, negatives included, reach onPickDatesClick.
        switch (this.variant) {
            case 0:
                SendOfferActivity.onRetryClick(this.activity, view);
                return;
            case 1:
                SendOfferActivity.onRefundInfoClick(this.activity, view);
                return;
            case 2:
                SendOfferActivity.onHowToFillClick(this.activity, view);
                return;
            case 3:
                SendOfferActivity.onActionClick(this.activity, view);
                return;
            default:
                SendOfferActivity.onPickDatesClick(this.activity, view);
                return;
        }
    }
}
