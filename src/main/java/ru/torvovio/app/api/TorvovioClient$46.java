/*
 * Reports the outcome of an order activation through an RxJava Observable. Success logs the
 * answer, emits one placeholder value and completes; failure logs and forwards the exception.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;

import timber.log.Timber;

public class TorvovioClient$46 implements OrderActivationOperation.Handler {
    public final /* synthetic */ TorvovioClient this$0;
    public final /* synthetic */ ObservableEmitter val$subscriber;

    public TorvovioClient$46(TorvovioClient client, ObservableEmitter observableEmitter) {
        this.this$0 = client;
        this.val$subscriber = observableEmitter;
    }

    @Override
    public void onSuccess(String jsonAnswer) {
        Timber.v(jsonAnswer, new Object[0]);
        // A bare Object serves as the success signal; the answer is only logged, never parsed.
        this.val$subscriber.onNext(new Object());
        this.val$subscriber.onComplete();
    }

    @Override
    public void onError(int error, Exception e) {
        Timber.e(e, "error", new Object[0]);
        this.val$subscriber.onError(e);
    }

    @Override
    public void onFinish() {
    }
}
