/*
 * Streams deposit options from a JSON array body, emitting each parsed DepositOption as its own
 * onNext and completing after the loop. A malformed entry is logged and skipped, so one bad
 * element does not stop the rest. Only a body that is not a JSON array ends the stream with
 * onError.
 */
package ru.torvovio.app.api;

import android.util.Log;

import io.reactivex.ObservableEmitter;

import org.json.JSONArray;
import org.json.JSONException;

import ru.torvovio.app.api.billing.DepositOption;
import ru.torvovio.app.api.billing.GetDepositOptionsOperation;

import timber.log.Timber;

    public class TorvovioClient$57 implements GetDepositOptionsOperation.Handler {

        public final TorvovioClient client;
        public final ObservableEmitter<DepositOption> subscriber;

        public TorvovioClient$57(TorvovioClient client, ObservableEmitter<DepositOption> subscriber) {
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
                JSONArray array = new JSONArray(body);
                for (int i = 0; i < array.length(); i++) {
                    try {
                        // Each entry has its own try: for an array of 3 whose second entry fails
                        // to parse, the first and third are emitted and the stream still
                        // completes.
                        DepositOption option = DepositOption.from(array.getJSONObject(i));
                        subscriber.onNext(option);
                    } catch (JSONException e) {
                        Log.e("TorvovioClient", "failed to parse deposit option");
                    }
                }
                // An empty array completes with no items emitted.
                subscriber.onComplete();
            } catch (JSONException e) {
                Timber.e(e, "failed to parse billing options");
                subscriber.onError(e);
            }
        }

        @Override
        public void onFinish() {

        }
    }
