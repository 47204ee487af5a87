/*
 * Turns the result of a bulk offer unfreeze into an RxJava Completable. Success completes the
 * emitter and refreshes the offers summary through the owning client. Failure logs a fixed message
 * and forwards the exception.
 */
package ru.torvovio.app.api;

import android.util.Log;

import io.reactivex.CompletableEmitter;

import ru.torvovio.app.offers.freeze.UnfreezeOffersBulkOperation;

public class TorvovioClient$37 implements UnfreezeOffersBulkOperation.Handler {
    public final /* synthetic */ TorvovioClient this$0;
    public final /* synthetic */ CompletableEmitter val$emitter;

    public TorvovioClient$37(TorvovioClient client, CompletableEmitter completableEmitter) {
        this.this$0 = client;
        this.val$emitter = completableEmitter;
    }

    @Override
    public void onSuccess(String jsonAnswer) {
        this.val$emitter.onComplete();
        // Skipped on the error path, so counts refresh only after a confirmed unfreeze.
        this.this$0.prefetchOffersSummary();
    }

    @Override
    public void onError(int error, Exception e) {
        Log.e("TorvovioClient", "Error unfreezing offers bulk ", e);
        this.val$emitter.onError(e);
    }

    @Override
    public void onFinish() {
    }
}
