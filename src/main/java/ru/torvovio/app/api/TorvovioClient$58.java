/*
 * Parses the response to starting a deposit into a single DepositStartResult, which is emitted
 * once and then completed. A JSONException from parsing the body or from DepositStartResult.from
 * is logged and sent to onError. Request failures are forwarded without logging and without their
 * status code.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.api.billing.DepositStartOperation;
import ru.torvovio.app.api.billing.DepositStartResult;

import timber.log.Timber;

    public class TorvovioClient$58 implements DepositStartOperation.Handler {
        public final TorvovioClient client;
        public final ObservableEmitter<DepositStartResult> subscriber;

        public TorvovioClient$58(TorvovioClient client, ObservableEmitter<DepositStartResult> subscriber) {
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
                JSONObject json = new JSONObject(body);
                subscriber.onNext(DepositStartResult.from(json));
                // onComplete runs only after from succeeds, so a failed parse never completes the
                // stream.
                subscriber.onComplete();
            } catch (JSONException e) {
                Timber.e(e, "failed to parse DepositStartResult");
                subscriber.onError(e);
            }
        }

        @Override
        public void onFinish() {

        }
    }
