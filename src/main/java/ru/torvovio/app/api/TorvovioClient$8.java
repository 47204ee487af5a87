/*
 * Relays a resend of the contact confirmation code to an RxJava emitter. The string handed to
 * onSuccess becomes the single emitted value, followed by onComplete. Failures reach onError with
 * only the exception, not the code.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;

import ru.torvovio.app.api.contacts.RequestConfirmContactCodeResendOperation;

    public class TorvovioClient$8 implements RequestConfirmContactCodeResendOperation.Handler {

        public final TorvovioClient client;
        public final ObservableEmitter<String> subscriber;

        public TorvovioClient$8(TorvovioClient client, ObservableEmitter<String> subscriber) {
            this.client = client;
            this.subscriber = subscriber;
        }

        @Override
        public void onError(int _code, Exception e) {
            subscriber.onError(e);
        }

        @Override
        public void onSuccess(String code) {
            // The string is passed through unchanged.
            subscriber.onNext(code);
            subscriber.onComplete();
        }

        @Override
        public void onFinish() {

        }

    }
