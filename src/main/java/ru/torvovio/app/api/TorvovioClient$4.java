/*
 * Passes a login result into an RxJava Observable. The parsed Result is emitted once before
 * completion, and any failure is forwarded unchanged.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;

public class TorvovioClient$4 implements LoginOperation.Handler {
    public final /* synthetic */ TorvovioClient this$0;
    public final /* synthetic */ ObservableEmitter val$subscriber;

    public TorvovioClient$4(TorvovioClient client, ObservableEmitter observableEmitter) {
        this.this$0 = client;
        this.val$subscriber = observableEmitter;
    }

    @Override
    public void onSuccess(LoginOperation.Result result, String jsonAnswer) {
        // Only the parsed result goes to the subscriber; the raw JSON answer is not used.
        this.val$subscriber.onNext(result);
        this.val$subscriber.onComplete();
    }

    @Override
    public void onError(int apiError, Throwable e) {
        // The API error code is dropped, so subscribers can tell failures apart only by the
        // Throwable.
        this.val$subscriber.onError(e);
    }

    @Override
    public void onFinish() {
    }
}
