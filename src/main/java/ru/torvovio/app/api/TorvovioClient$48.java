/*
 * Turns the result of opening a contact into an RxJava Completable. Success completes and failure
 * forwards the exception; the answer string and error code are not used.
 */
package ru.torvovio.app.api;

import io.reactivex.CompletableEmitter;

import ru.torvovio.app.api.customer.OpenContactOperation;

public class TorvovioClient$48 implements OpenContactOperation.Handler {
    public final /* synthetic */ TorvovioClient this$0;
    public final /* synthetic */ CompletableEmitter val$emitter;

    public TorvovioClient$48(TorvovioClient client, CompletableEmitter completableEmitter) {
        this.this$0 = client;
        this.val$emitter = completableEmitter;
    }

    @Override
    public void onSuccess(String s) {
        // Completion carries no data, so whatever the server returned is discarded.
        this.val$emitter.onComplete();
    }

    @Override
    public void onError(int error, Exception e) {
        this.val$emitter.onError(e);
    }

    @Override
    public void onFinish() {
    }
}
