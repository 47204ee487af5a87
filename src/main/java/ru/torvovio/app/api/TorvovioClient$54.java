/*
 * Handles the order confirmation response by parsing it as a LoginOperation.Result and emitting
 * that result on the emitter. Request errors are passed through unchanged, while a JSON parse
 * failure is wrapped in UnknownError instead.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;

import org.json.JSONException;

import ru.torvovio.app.api.errors.UnknownError;

    public class TorvovioClient$54 implements ConfirmOrderOperation.Handler {
        public final TorvovioClient client;
        public final ObservableEmitter<LoginOperation.Result> subscriber;

        public TorvovioClient$54(TorvovioClient client, ObservableEmitter<LoginOperation.Result> subscriber) {
            this.client = client;
            this.subscriber = subscriber;
        }

        @Override
        public void onError(int code, Exception e) {
            subscriber.onError(e);
        }

        @Override
        public void onSuccess(String body) {
            try {
                LoginOperation.Result r = LoginOperation.Result.parse(body);
                subscriber.onNext(r);
            } catch (JSONException e) {
                subscriber.onError(new UnknownError("parsing login result failed", e));
                // The return skips onComplete, because an emitter must not complete after it has
                // signalled an error.
                return;
            }
            subscriber.onComplete();
        }

        @Override
        public void onFinish() {

        }
    }
