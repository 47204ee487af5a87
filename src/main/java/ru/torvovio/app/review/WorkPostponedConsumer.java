/*
 * Serves as an RxJava Consumer for the work-postponed screen: kind 0 takes a Unit save event, any
 * other kind takes a Throwable from a failed send.
 */
package ru.torvovio.app.review;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

public final class WorkPostponedConsumer implements Consumer {
    public final int kind;
    public final WorkPostponedActivity activity;

    public WorkPostponedConsumer(WorkPostponedActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // The value's type must match the kind, or the cast throws ClassCastException.
        switch (kind) {
            case 0: WorkPostponedActivity.onSaveClicked(activity, (Unit) o); break;
            default: WorkPostponedActivity.onReviewSendFailed(activity, (Throwable) o);
        }
    }
}
