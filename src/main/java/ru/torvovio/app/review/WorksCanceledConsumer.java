/*
 * Serves as an RxJava Consumer for the works-canceled screen, handling either a send failure or a
 * form event.
 */
package ru.torvovio.app.review;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

public final class WorksCanceledConsumer implements Consumer {
    public final int kind;
    public final WorksCanceledActivity activity;

    public WorksCanceledConsumer(WorksCanceledActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // Here kind 0 takes the Throwable and any other kind takes the Unit, the reverse of most
        // sibling consumers.
        switch (kind) {
            case 0: WorksCanceledActivity.onSendReviewFailed(activity, (Throwable) o); break;
            default: WorksCanceledActivity.sendReviewFromForm(activity, (Unit) o);
        }
    }
}
