/*
 * Turns the answer from this registration step into a RegistrationResult and delivers it to a
 * plain Observer. The Observer gets one result followed by completion, or an error if the request
 * fails or the JSON cannot be parsed.
 */
package ru.torvovio.app.api;

import io.reactivex.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.api.register.RegisterOperationStep10;
import ru.torvovio.app.api.register.RegistrationResult;

public class TorvovioClient$40 implements RegisterOperationStep10.Handler {
    public final /* synthetic */ TorvovioClient this$0;
    public final /* synthetic */ Observer val$subscriber;

    public TorvovioClient$40(TorvovioClient client, Observer observer) {
        this.this$0 = client;
        this.val$subscriber = observer;
    }

    @Override
    public void onSuccess(String json) {
        try {
            // RegistrationResult.from can throw before onNext, in which case the Observer receives
            // no item and only an error.
            this.val$subscriber.onNext(RegistrationResult.from(new JSONObject(json)));
            this.val$subscriber.onComplete();
        } catch (JSONException e) {
            // Parse errors take the same route as request errors, which here means forwarding
            // without any logging.
            onError(0, e);
        }
    }

    @Override
    public void onError(int error, Exception e) {
        this.val$subscriber.onError(e);
    }

    @Override
    public void onFinish() {
    }
}
