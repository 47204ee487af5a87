/*
 * Passes RatingBar changes on the communication review screen to one of two static handlers, with
 * the bar, rating and fromUser flag forwarded as received.
 */
package ru.torvovio.app.review;

import android.widget.RatingBar;

public final class CommunicationRatingListener implements RatingBar.OnRatingBarChangeListener {
    public final int kind;
    public final CommunicationReviewActivity activity;

    public CommunicationRatingListener(CommunicationReviewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Kind 0 goes to the politeness handler; any other value goes to the availability handler.
        switch (kind) {
            case 0: CommunicationReviewActivity.onPolitenessRatingChanged(activity, ratingBar, rating, fromUser); break;
            default: CommunicationReviewActivity.onAvailabilityRatingChanged(activity, ratingBar, rating, fromUser);
        }
    }
}
