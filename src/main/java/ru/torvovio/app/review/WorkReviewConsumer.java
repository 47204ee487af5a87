/*
 * Serves as an RxJava Consumer for the work review screen, sending an Integer, a Unit or a
 * Throwable to the handler that kind selects.
 */
package ru.torvovio.app.review;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

public final class WorkReviewConsumer implements Consumer {
    public final int kind;
    public final WorkReviewActivity activity;

    public WorkReviewConsumer(WorkReviewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // Kind 0 updates role views from an Integer, kind 1 handles a send trigger, and any other
        // kind handles a Throwable.
        switch (kind) {
            case 0: WorkReviewActivity.updateRoleViewsVisibility(activity, (Integer) o); break;
            case 1: WorkReviewActivity.onSendTriggered(activity, (Unit) o); break;
            default: WorkReviewActivity.onReviewSendFailed(activity, (Throwable) o);
        }
    }
}
