/*
 * Passes the login operation's result to an RxJava subscriber as one item followed by completion,
 * and forwards any failure as the stream's error.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;

public class LoginHandler implements LoginOperation.Handler {
    private final TorvovioClient client;
    private final ObservableEmitter<LoginOperation.Result> subscriber;

    public LoginHandler(TorvovioClient client, ObservableEmitter<LoginOperation.Result> subscriber) {
        this.client = client;
        this.subscriber = subscriber;
    }

    @Override
    public void onError(int statusCode, Throwable e) {
        subscriber.onError(e);
    }

    @Override
    public void onSuccess(LoginOperation.Result result, String region) {
        subscriber.onNext(result);
        subscriber.onComplete();
    }

    @Override
    public void onFinish() {

    }
}
