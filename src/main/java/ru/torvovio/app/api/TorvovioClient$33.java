/*
 * Turns the result of a bulk offer freeze into an RxJava Completable. Success completes the
 * emitter and refreshes the offers summary through the owning client. Failure logs a fixed
 * message, since no ids are held, and forwards the exception.
 */
package ru.torvovio.app.api;

import android.util.Log;

import io.reactivex.CompletableEmitter;

import ru.torvovio.app.offers.freeze.FreezeOffersBulkOperation;

public class TorvovioClient$33 implements FreezeOffersBulkOperation.Handler {
    public final /* synthetic */ TorvovioClient this$0;
    public final /* synthetic */ CompletableEmitter val$emitter;

    public TorvovioClient$33(TorvovioClient client, CompletableEmitter completableEmitter) {
        this.this$0 = client;
        this.val$emitter = completableEmitter;
    }

    @Override
    public void onSuccess(String jsonAnswer) {
        this.val$emitter.onComplete();
        this.this$0.prefetchOffersSummary();
    }

    @Override
    public void onError(int error, Exception e) {
        // The numeric error code is not logged or forwarded; only the exception reaches the
        // subscriber.
        Log.e("TorvovioClient", "Error freezing offers bulk ", e);
        this.val$emitter.onError(e);
    }

    @Override
    public void onFinish() {
    }
}
