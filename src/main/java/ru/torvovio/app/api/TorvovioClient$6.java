/*
 * Passes the result of a contact confirmation request to an RxJava emitter. The success string is
 * emitted as the single value and the stream completes. On error, the exception goes to onError
 * and its integer code is discarded.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;

import ru.torvovio.app.api.contacts.ConfirmContactOperation;

    public class TorvovioClient$6 implements ConfirmContactOperation.Handler {
        public final TorvovioClient client;
        public final ObservableEmitter<String> subscriber;

        public TorvovioClient$6(TorvovioClient client, ObservableEmitter<String> subscriber) {
            this.client = client;
            this.subscriber = subscriber;
        }

        @Override
        public void onError(int _code, Exception e) {
            subscriber.onError(e);
        }

        @Override
        public void onSuccess(String _code) {
            // The string is passed on as received, with no parsing.
            subscriber.onNext(_code);
            subscriber.onComplete();
        }

        @Override
        public void onFinish() {

        }

    }
