/*
 * Reads a server variable that says whether preorders are enabled. The JSON object's "value" is
 * emitted once as a Boolean and the stream completes; failures end it with an error.
 */
package ru.torvovio.app.api;

import android.util.Log;

import io.reactivex.ObservableEmitter;

import org.json.JSONException;
import org.json.JSONObject;

public class IsPreordersEnabledHandler implements IsPreordersEnabledOperation.Handler {
    private final TorvovioClient client;
    private final ObservableEmitter<Boolean> subscriber;

    public IsPreordersEnabledHandler(TorvovioClient client, ObservableEmitter<Boolean> subscriber) {
        this.client = client;
        this.subscriber = subscriber;
    }

    @Override
    public void onError(int statusCode, Exception e) {
        Log.e("TorvovioClient", "Error requesting variable");
        subscriber.onError(e);
    }

    @Override
    public void onSuccess(String response) {
        try {
            final JSONObject root = new JSONObject(response);

            // getBoolean accepts a JSON boolean or the strings "true" and "false" in any case. A
            // missing key or any other value throws, so the stream errors instead of defaulting to
            // false.
            final Boolean preordersEnabled = root.getBoolean("value");

            subscriber.onNext(preordersEnabled);
            subscriber.onComplete();

        } catch (JSONException e) {
            Log.e("TorvovioClient", "Error parsing variable");
            subscriber.onError(e);
        }
    }

    @Override
    public void onFinish() {

    }
}
