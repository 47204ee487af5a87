/*
 * Passes RatingBar changes on the coming-review screen to one of two static handlers, with the
 * bar, new rating and fromUser flag unchanged.
 */
package ru.torvovio.app.review;

import android.widget.RatingBar;

public final class ComingReviewRatingListener implements RatingBar.OnRatingBarChangeListener {
    public final int kind;
    public final ComingReviewActivity activity;

    public ComingReviewRatingListener(ComingReviewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Kind 0 feeds the punctuality handler; every other kind feeds the confirmity one.
        switch (kind) {
            case 0: ComingReviewActivity.onPunctualityRatingChanged(activity, ratingBar, rating, fromUser); break;
            default: ComingReviewActivity.onConfirmityRatingChanged(activity, ratingBar, rating, fromUser);
        }
    }
}
