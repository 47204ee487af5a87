/*
 * Passes a view click, together with the clicked view, to the static handler of one of six review
 * or step screens.
 */
package ru.torvovio.app.review;

import android.view.View;

import ru.torvovio.app.view.base.activity.BaseActivity;

/**
 * Click listener shared by several review screens; {@code kind} selects the screen's handler.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Held as Object so one class can serve every screen; onClick casts it to the type that kind
     * names.
     */
    public final Object activity;

    public ActivityClickListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 4 map one to one; 5 and any other value reach the default, so they need a
        // WorksInProcessActivity or the cast fails.
        switch (kind) {
            case 0: ComingReviewActivity.onCancelClicked((ComingReviewActivity) activity, view); break;
            case 1: CommunicationReviewActivity.onCancelClicked((CommunicationReviewActivity) activity, view); break;
            case 2: MeetingCanceledActivity.onCancelClicked((MeetingCanceledActivity) activity, view); break;
            case 3: WorkStepActivity.finishActivity((WorkStepActivity) activity, view); break;
            case 4: WorksCanceledActivity.onCancelClicked((WorksCanceledActivity) activity, view); break;
            default: WorksInProcessActivity.onCancelClicked((WorksInProcessActivity) activity, view);
        }
    }
}
