/*
 * Turns the result of a send-offer request into an RxJava Completable. Success completes the
 * emitter and then asks the owning client to refresh the offers summary. Failure logs the order id
 * and passes the exception to the emitter. The client, the emitter and the order id are fixed when
 * the object is built.
 */
package ru.torvovio.app.api;

import android.util.Log;

import io.reactivex.CompletableEmitter;

import timber.log.Timber;

public class TorvovioClient$31 implements SendOfferOperation.Handler {
    public final /* synthetic */ TorvovioClient this$0;
    public final /* synthetic */ CompletableEmitter val$emitter;
    public final /* synthetic */ long val$orderId;

    public TorvovioClient$31(TorvovioClient client, CompletableEmitter completableEmitter, long orderId) {
        this.this$0 = client;
        this.val$emitter = completableEmitter;
        this.val$orderId = orderId;
    }

    @Override
    public void onSuccess(String jsonAnswer) {
        this.val$emitter.onComplete();
        // The summary refresh runs only after the emitter has completed, and the error path never
        // triggers it.
        this.this$0.prefetchOffersSummary();
    }

    @Override
    public void onError(int error, Exception e) {
        Log.e("TorvovioClient", "Error sending offer for order " + this.val$orderId, e);
        this.val$emitter.onError(e);
    }

    @Override
    public void onFinish() {
        // Only writes a debug log line; it does not touch the emitter.
        Timber.d("onFinish", new Object[0]);
    }
}
