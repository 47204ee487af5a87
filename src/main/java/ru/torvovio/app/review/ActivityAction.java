/*
 * Runs one of five review screens' completion handlers when an RxJava Action fires, with kind
 * choosing the screen and therefore the type the stored activity is cast to.
 */
package ru.torvovio.app.review;

import io.reactivex.functions.Action;

import ru.torvovio.app.view.base.activity.BaseActivity;

public final class ActivityAction implements Action {
    public final int kind;
    public final Object activity;

    public ActivityAction(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Kind 4 and any value outside 0 to 3 take the default branch; pairing a kind with another
        // activity type throws ClassCastException.
        switch (kind) {
            case 0: MeetingCanceledActivity.onSendReviewSuccess((MeetingCanceledActivity) activity); break;
            case 1: MeetingPostponedActivity.onReviewSent((MeetingPostponedActivity) activity); break;
            case 2: WorkPostponedActivity.onReviewSent((WorkPostponedActivity) activity); break;
            case 3: WorkReviewActivity.showReviewSentDialog((WorkReviewActivity) activity); break;
            default: WorksCanceledActivity.onSendReviewSucceeded((WorksCanceledActivity) activity);
        }
    }
}
