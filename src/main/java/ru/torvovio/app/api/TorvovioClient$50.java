/*
 * Turns the result of sending a review into an RxJava Completable. On success it completes and
 * then posts a ReviewSentEvent carrying the offer id from the captured params. Failure forwards
 * the exception and posts nothing.
 */
package ru.torvovio.app.api;

import io.reactivex.CompletableEmitter;

import ru.torvovio.app.api.customer.ReviewOperation;
import ru.torvovio.app.bus.ReviewSentEvent;

public class TorvovioClient$50 implements ReviewOperation.Handler {
    public final /* synthetic */ TorvovioClient this$0;
    public final /* synthetic */ CompletableEmitter val$emitter;
    public final /* synthetic */ ReviewOperation.Params val$params;

    public TorvovioClient$50(TorvovioClient client, CompletableEmitter completableEmitter, ReviewOperation.Params params) {
        this.this$0 = client;
        this.val$emitter = completableEmitter;
        this.val$params = params;
    }

    @Override
    public void onSuccess(String s) {
        this.val$emitter.onComplete();
        // The params are held only so this event can carry the offer id, and the event goes out
        // after the emitter completes.
        this.this$0.eventBus.post(new ReviewSentEvent(this.val$params.getOfferId()));
    }

    @Override
    public void onError(int error, Exception e) {
        // Failures are neither logged nor reported on the event bus.
        this.val$emitter.onError(e);
    }

    @Override
    public void onFinish() {
    }
}
