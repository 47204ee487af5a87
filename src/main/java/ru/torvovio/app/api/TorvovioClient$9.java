package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;

    public class TorvovioClient$9 implements ObtainTokenOperation.Handler {
        public final TorvovioClient client;
        public final ObservableEmitter<LoginOperation.Result> subscriber;

        public TorvovioClient$9(TorvovioClient client, ObservableEmitter<LoginOperation.Result> subscriber) {
            this.client = client;
            this.subscriber = subscriber;
        }

        @Override
        public void onError(int code, Exception e) {
            subscriber.onError(e);
        }

        /**
         * Stores the obtained profile id and token in client settings.
         */
        @Override
        public void onSuccess(LoginOperation.Result result, String body) {
            // Settings are written before onNext, so a subscriber acting synchronously in onNext
            // already sees the new profile id and token.
            client.settings.setProfileId(result.getProfileId());
            client.settings.setToken(result.getToken());
            subscriber.onNext(result);
            subscriber.onComplete();
        }

        @Override
        public void onFinish() {

        }
    }
