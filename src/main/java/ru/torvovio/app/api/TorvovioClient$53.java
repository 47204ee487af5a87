/*
 * Bridges an unset-offer-flags request to an RxJava emitter. Success emits one placeholder Object
 * and then completes, ignoring the body. Failure passes only the exception to onError, not the
 * status code.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;

import ru.torvovio.app.api.customer.UnsetOfferFlagsOperation;

    public class TorvovioClient$53 implements UnsetOfferFlagsOperation.Handler {
        public final TorvovioClient client;
        public final ObservableEmitter<Object> subscriber;

        public TorvovioClient$53(TorvovioClient client, ObservableEmitter<Object> subscriber) {
            this.client = client;
            this.subscriber = subscriber;
        }

        @Override
        public void onError(int code, Exception e) {
            subscriber.onError(e);
        }

        @Override
        public void onSuccess(String body) {
            // Subscribers can only tell success from failure here.
            subscriber.onNext(new Object());
            subscriber.onComplete();
        }

        @Override
        public void onFinish() {

        }
    }
