/*
 * Reports whether sending a location succeeded, using an RxJava Observable. Success emits one
 * placeholder value and completes; failure logs and forwards the exception.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;

import timber.log.Timber;

public class TorvovioClient$44 implements SetLocationOperation.Handler {
    public final /* synthetic */ TorvovioClient this$0;
    public final /* synthetic */ ObservableEmitter val$subscriber;

    public TorvovioClient$44(TorvovioClient client, ObservableEmitter observableEmitter) {
        this.this$0 = client;
        this.val$subscriber = observableEmitter;
    }

    @Override
    public void onSuccess(String jsonAnswer) {
        // The answer body is ignored; the new Object only signals success to subscribers that need
        // an onNext.
        this.val$subscriber.onNext(new Object());
        this.val$subscriber.onComplete();
    }

    @Override
    public void onError(int error, Exception e) {
        Timber.e(e, "error sending location to server", new Object[0]);
        this.val$subscriber.onError(e);
    }

    @Override
    public void onFinish() {
    }
}
