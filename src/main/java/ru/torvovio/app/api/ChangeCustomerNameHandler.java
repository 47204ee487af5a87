/*
 * Bridges the name-change operation's callbacks to an RxJava emitter. A success response string
 * goes out as the only item, followed by completion; a failure is logged and forwarded as the
 * stream's error.
 */
package ru.torvovio.app.api;

import android.util.Log;

import io.reactivex.ObservableEmitter;

import ru.torvovio.app.api.customer.ChangeCustomerNameOperation;

public class ChangeCustomerNameHandler implements ChangeCustomerNameOperation.Handler {
    private final TorvovioClient client;
    private final ObservableEmitter<String> subscriber;

    public ChangeCustomerNameHandler(TorvovioClient client, ObservableEmitter<String> subscriber) {
        this.client = client;
        this.subscriber = subscriber;
    }

    @Override
    public void onError(int statusCode, Exception e) {
        Log.e("TorvovioClient", "Error updating user name");
        // Only the exception reaches the subscriber; the status code is not passed on.
        subscriber.onError(e);
    }

    @Override
    public void onSuccess(String response) {
        subscriber.onNext(response);
        subscriber.onComplete();
    }

    @Override
    public void onFinish() {

    }
}
