/*
 * Turns the primary-phone change operation's callbacks into an RxJava stream. The stream emits the
 * raw response string once and completes, or fails with the operation's exception after logging
 * it.
 */
package ru.torvovio.app.api;

import android.util.Log;

import io.reactivex.ObservableEmitter;

import ru.torvovio.app.api.contacts.ChangePrimaryPhoneOperation;

public class ChangePrimaryPhoneHandler implements ChangePrimaryPhoneOperation.Handler {
    private final TorvovioClient client;
    private final ObservableEmitter<String> subscriber;

    public ChangePrimaryPhoneHandler(TorvovioClient client, ObservableEmitter<String> subscriber) {
        this.client = client;
        this.subscriber = subscriber;
    }

    @Override
    public void onError(int statusCode, Exception e) {
        Log.e("TorvovioClient", "Error updating primary phone");
        subscriber.onError(e);
    }

    @Override
    public void onSuccess(String response) {
        subscriber.onNext(response);
        // Completion follows the single onNext, so the stream ends after exactly one item.
        subscriber.onComplete();
    }

    @Override
    public void onFinish() {

    }
}
