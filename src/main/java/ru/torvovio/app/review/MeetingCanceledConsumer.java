/*
 * Serves as an RxJava Consumer for the meeting-canceled screen: kind 0 takes a Unit save event,
 * any other kind takes a Throwable from a failed send.
 */
package ru.torvovio.app.review;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

public final class MeetingCanceledConsumer implements Consumer {
    public final int kind;
    public final MeetingCanceledActivity activity;

    public MeetingCanceledConsumer(MeetingCanceledActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // The value's type must match the kind, or the cast throws ClassCastException.
        switch (kind) {
            case 0: MeetingCanceledActivity.onSaveClicked(activity, (Unit) o); break;
            default: MeetingCanceledActivity.onSendReviewError(activity, (Throwable) o);
        }
    }
}
