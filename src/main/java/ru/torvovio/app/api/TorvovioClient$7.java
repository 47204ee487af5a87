/*
 * Relays a request for a new-contact confirmation code to an RxJava emitter. The string handed to
 * onSuccess is emitted as the one value before completion. An error's exception is forwarded to
 * onError without its integer code.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;

import ru.torvovio.app.api.contacts.RequestConfirmNewContactCodeOperation;

    public class TorvovioClient$7 implements RequestConfirmNewContactCodeOperation.Handler {
        public final TorvovioClient client;
        public final ObservableEmitter<String> subscriber;

        public TorvovioClient$7(TorvovioClient client, ObservableEmitter<String> subscriber) {
            this.client = client;
            this.subscriber = subscriber;
        }

        @Override
        public void onError(int _code, Exception e) {
            subscriber.onError(e);
        }

        @Override
        public void onSuccess(String code) {
            // Emitted as received, with no parsing or checks.
            subscriber.onNext(code);
            subscriber.onComplete();
        }

        @Override
        public void onFinish() {

        }
    }
