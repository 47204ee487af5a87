/*
 * Turns the result of a single-offer freeze request into an RxJava Completable. Success completes
 * the emitter and then refreshes the offers summary through the owning client. Failure logs the
 * offer id and forwards the exception to the emitter.
 */
package ru.torvovio.app.api;

import android.util.Log;

import io.reactivex.CompletableEmitter;

import ru.torvovio.app.offers.freeze.FreezeOfferOperation;

public class TorvovioClient$32 implements FreezeOfferOperation.Handler {
    public final /* synthetic */ TorvovioClient this$0;
    public final /* synthetic */ CompletableEmitter val$emitter;
    public final /* synthetic */ long val$offerId;

    public TorvovioClient$32(TorvovioClient client, CompletableEmitter completableEmitter, long offerId) {
        this.this$0 = client;
        this.val$emitter = completableEmitter;
        this.val$offerId = offerId;
    }

    @Override
    public void onSuccess(String jsonAnswer) {
        this.val$emitter.onComplete();
        // Runs after onComplete, so the summary refresh starts only once subscribers have been
        // told that the freeze succeeded.
        this.this$0.prefetchOffersSummary();
    }

    @Override
    public void onError(int error, Exception e) {
        Log.e("TorvovioClient", "Error freezing offer " + this.val$offerId, e);
        this.val$emitter.onError(e);
    }

    /**
     * Does nothing here, so both completion and errors are signalled only through onSuccess and
     * onError.
     */
    @Override
    public void onFinish() {
    }
}
