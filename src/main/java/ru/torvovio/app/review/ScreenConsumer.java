/*
 * Serves as an RxJava Consumer for the coming-review and work-step screens, casting both the
 * stored activity and the value to the types that kind selects.
 */
package ru.torvovio.app.review;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

import ru.torvovio.app.view.base.activity.BaseActivity;

public final class ScreenConsumer implements Consumer {
    public final int kind;
    public final Object activity;

    public ScreenConsumer(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // Kind 0 takes a Throwable and kind 1 a Unit for ComingReviewActivity; any other kind
        // needs a WorkStepActivity and a Unit.
        switch (kind) {
            case 0: ComingReviewActivity.onSendReviewError((ComingReviewActivity) activity, (Throwable) o); break;
            case 1: ComingReviewActivity.onNextClicked((ComingReviewActivity) activity, (Unit) o); break;
            default: WorkStepActivity.validateStep((WorkStepActivity) activity, (Unit) o);
        }
    }
}
