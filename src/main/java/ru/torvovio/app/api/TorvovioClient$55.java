/*
 * Relays a resend of the order confirmation code to an RxJava emitter. The response body is not
 * read, so success is signalled by one placeholder Object and onComplete. Failures go to onError,
 * and the status code is dropped.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;

    public class TorvovioClient$55 implements ResendConfirmOrderCodeOperation.Handler {


        public final TorvovioClient client;
        public final ObservableEmitter<Object> subscriber;

        public TorvovioClient$55(TorvovioClient client, ObservableEmitter<Object> subscriber) {
            this.client = client;
            this.subscriber = subscriber;
        }

        @Override
        public void onError(int code, Exception e) {
            subscriber.onError(e);
        }

        @Override
        public void onSuccess(String body) {
            subscriber.onNext(new Object());
            subscriber.onComplete();
        }

        @Override
        public void onFinish() {

        }
    }
