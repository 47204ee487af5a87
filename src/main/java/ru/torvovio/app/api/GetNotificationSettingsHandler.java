/*
 * Loads notification settings into the client's settings store and announces the result on the
 * event bus. A JSON object response is saved whole and then a success event is posted; request or
 * parse failures post a failure event with no details.
 */
package ru.torvovio.app.api;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.bus.NotificationSettingsGetFailed;
import ru.torvovio.app.bus.NotificationSettingsGetSuccess;

import timber.log.Timber;

public class GetNotificationSettingsHandler implements GetNotificationSettingsOperation.Handler {
    private final TorvovioClient client;

    public GetNotificationSettingsHandler(TorvovioClient client) {
        this.client = client;
    }

    @Override
    public void onError(int statusCode, Exception e) {
        Timber.e(e, "getting notification settings error");
        client.eventBus.post(new NotificationSettingsGetFailed());
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // The settings are saved before the success event is posted, so listeners reacting to
            // it can already read them.
            client.settings.setNotificationsSettings(object);
            client.eventBus.post(new NotificationSettingsGetSuccess());

        } catch (JSONException jsonException) {
            Timber.e(jsonException, "parsing notification settings error");
            onError(0, jsonException);
        }
    }

    @Override
    public void onFinish() {

    }
}
