/*
 * Serves as an RxJava Consumer for the works-in-process screen: kind 0 takes a Boolean send
 * result, any other kind takes a Throwable.
 */
package ru.torvovio.app.review;

import io.reactivex.functions.Consumer;

public final class WorksInProcessConsumer implements Consumer {
    public final int kind;
    public final WorksInProcessActivity activity;

    public WorksInProcessConsumer(WorksInProcessActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // A Boolean sent to another kind, or a Throwable to kind 0, throws ClassCastException.
        switch (kind) {
            case 0: WorksInProcessActivity.onSendReviewSucceeded(activity, (Boolean) o); break;
            default: WorksInProcessActivity.onSendReviewFailed(activity, (Throwable) o);
        }
    }
}
