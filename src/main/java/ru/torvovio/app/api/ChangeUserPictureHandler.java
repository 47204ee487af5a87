/*
 * Adapts the user-picture update operation to an RxJava emitter. The response string is emitted
 * once and the stream completes; a failure is logged and becomes the stream's error.
 */
package ru.torvovio.app.api;

import android.util.Log;

import io.reactivex.ObservableEmitter;

import ru.torvovio.app.api.customer.ChangeUserPictureOperation;

public class ChangeUserPictureHandler implements ChangeUserPictureOperation.Handler {
    private final TorvovioClient client;
    private final ObservableEmitter<String> subscriber;

    public ChangeUserPictureHandler(TorvovioClient client, ObservableEmitter<String> subscriber) {
        this.client = client;
        this.subscriber = subscriber;
    }

    @Override
    public void onError(int statusCode, Exception e) {
        Log.e("TorvovioClient", "Error updating user picture");
        // The status code appears neither in the log line nor in the error the subscriber sees.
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
