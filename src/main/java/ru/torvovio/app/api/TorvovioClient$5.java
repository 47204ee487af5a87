/*
 * Passes the answer to an SMS login-code request into an RxJava Observable. The raw JSON string is
 * emitted once before completion; failures are forwarded.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;

public class TorvovioClient$5 implements RequestSmsLoginCodeOperation.Handler {
    public final /* synthetic */ TorvovioClient this$0;
    public final /* synthetic */ ObservableEmitter val$subscriber;

    public TorvovioClient$5(TorvovioClient client, ObservableEmitter observableEmitter) {
        this.this$0 = client;
        this.val$subscriber = observableEmitter;
    }

    @Override
    public void onSuccess(String jsonAnswer) {
        // The answer is not parsed here; subscribers get the unparsed JSON string and must parse
        // it themselves.
        this.val$subscriber.onNext(jsonAnswer);
        this.val$subscriber.onComplete();
    }

    @Override
    public void onError(int error, Exception e) {
        // Only the exception is passed on; the numeric error code is discarded.
        this.val$subscriber.onError(e);
    }

    @Override
    public void onFinish() {
    }
}
