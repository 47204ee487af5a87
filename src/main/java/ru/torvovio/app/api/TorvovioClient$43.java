/*
 * Delivers the result of creating or updating a preorder as an RxJava Observable. For a non-empty
 * body it reads the numeric id and emits it with the session tokens. An empty body completes the
 * stream without emitting anything.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.api.customer.CreateOrUpdatePreorderOperation;

import timber.log.Timber;

public class TorvovioClient$43 implements CreateOrUpdatePreorderOperation.Handler {
    public final /* synthetic */ TorvovioClient this$0;
    public final /* synthetic */ ObservableEmitter val$subscriber;

    public TorvovioClient$43(TorvovioClient client, ObservableEmitter observableEmitter) {
        this.this$0 = client;
        this.val$subscriber = observableEmitter;
    }

    @Override
    public void onSuccess(SessionTokens tokens, String json) {
        Timber.v(json, new Object[0]);
        if (!json.isEmpty()) {
            try {
                // getLong throws JSONException if "id" is missing or not a number, and that
                // exception becomes a stream error.
                this.val$subscriber.onNext(this.this$0.new CreateOrUpdatePreorderResult(tokens, new JSONObject(json).getLong("id")));
                this.val$subscriber.onComplete();
            } catch (JSONException e) {
                onError(0, e);
            }
        } else {
            // Unlike the order handler, nothing is emitted here, so subscribers get completion
            // with no item and no tokens.
            this.val$subscriber.onComplete();
        }
    }

    @Override
    public void onError(int error, Exception e) {
        Timber.e(e, "Error create or edit preorder ", new Object[0]);
        this.val$subscriber.onError(e);
    }

    @Override
    public void onFinish() {
    }
}
