/*
 * Turns the result of sending a deal into an RxJava Completable. On success it completes and then
 * posts a DealSentSuccess event carrying the offer id from the captured params. Failure only
 * forwards the exception.
 */
package ru.torvovio.app.api;

import io.reactivex.CompletableEmitter;

import ru.torvovio.app.api.customer.DealOperation;
import ru.torvovio.app.bus.DealSentSuccess;

public class TorvovioClient$49 implements DealOperation.Handler {
    public final /* synthetic */ TorvovioClient this$0;
    public final /* synthetic */ CompletableEmitter val$emitter;
    public final /* synthetic */ DealOperation.Params val$params;

    public TorvovioClient$49(TorvovioClient client, CompletableEmitter completableEmitter, DealOperation.Params params) {
        this.this$0 = client;
        this.val$emitter = completableEmitter;
        this.val$params = params;
    }

    @Override
    public void onSuccess(String s) {
        this.val$emitter.onComplete();
        // Posted after completion and only on success, so bus listeners never see an event for a
        // failed deal.
        this.this$0.eventBus.post(new DealSentSuccess(this.val$params.getOfferId()));
    }

    @Override
    public void onError(int error, Exception e) {
        // No event is posted and nothing is logged on failure.
        this.val$emitter.onError(e);
    }

    @Override
    public void onFinish() {
    }
}
