/*
 * Reports the outcome of creating a support thread on the client's event bus rather than through
 * an RxJava emitter. Success posts a success event; a request failure or an unparseable response
 * posts a failure event carrying the exception.
 */
package ru.torvovio.app.api;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.bus.messaging.support.CreateSupportThreadFailed;
import ru.torvovio.app.bus.messaging.support.CreateSupportThreadSuccess;

import timber.log.Timber;

public class CreateSupportThreadHandler implements CreateSupportThreadOperation.Handler {
    private final TorvovioClient client;

    public CreateSupportThreadHandler(TorvovioClient client) {
        this.client = client;
    }

    @Override
    public void onError(int statusCode, Exception e) {
        Timber.e(e, "error: " + statusCode);
        client.eventBus.post(new CreateSupportThreadFailed(e));
    }

    @Override
    public void onSuccess(String response) {
        Timber.v("thread-id: %s", response);
        try {
            JSONObject object = new JSONObject(response);
            // getString throws when "thread_uuid" is absent, so a response without it is reported
            // as a failure, not a success.
            String threadUuid = object.getString("thread_uuid");

            client.eventBus.post(new CreateSupportThreadSuccess());

        } catch (JSONException jsonException) {
            Timber.e(jsonException, "error parsing json response");
            onError(0, jsonException);
        }
    }

    @Override
    public void onFinish() {

    }
}
