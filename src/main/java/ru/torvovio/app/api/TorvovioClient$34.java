/*
 * Turns the result of a bulk offer delete into an RxJava Completable. Success completes the
 * emitter and then refreshes the offers summary through the client. Failure logs the error and
 * forwards the exception.
 */
package ru.torvovio.app.api;

import android.util.Log;

import io.reactivex.CompletableEmitter;

import ru.torvovio.app.offers.freeze.DeleteOffersBulkOperation;

public class TorvovioClient$34 implements DeleteOffersBulkOperation.Handler {
    public final /* synthetic */ TorvovioClient this$0;
    public final /* synthetic */ CompletableEmitter val$emitter;

    public TorvovioClient$34(TorvovioClient client, CompletableEmitter completableEmitter) {
        this.this$0 = client;
        this.val$emitter = completableEmitter;
    }

    @Override
    public void onSuccess(String jsonAnswer) {
        this.val$emitter.onComplete();
        // The refresh follows a successful delete only, so a failed bulk delete leaves the summary
        // as it was.
        this.this$0.prefetchOffersSummary();
    }

    @Override
    public void onError(int error, Exception e) {
        Log.e("TorvovioClient", "Error deleting offers bulk ", e);
        this.val$emitter.onError(e);
    }

    @Override
    public void onFinish() {
    }
}
