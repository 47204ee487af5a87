/*
 * Serves as an RxJava Consumer for the communication review screen: kind 0 takes a Unit event, any
 * other kind takes a Throwable from a failed send.
 */
package ru.torvovio.app.review;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

public final class CommunicationReviewConsumer implements Consumer {
    public final int kind;
    public final CommunicationReviewActivity activity;

    public CommunicationReviewConsumer(CommunicationReviewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // A value of the wrong type for the kind, such as a Throwable at kind 0, throws
        // ClassCastException.
        switch (kind) {
            case 0: CommunicationReviewActivity.onNextClicked(activity, (Unit) o); break;
            default: CommunicationReviewActivity.onSendReviewError(activity, (Throwable) o);
        }
    }
}
