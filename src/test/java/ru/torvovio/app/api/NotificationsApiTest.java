/*
 * Checks, against the in-process TestServer, that a notification switch changed on the client
 * survives a save and a fresh read, and that FCM registration ties a registration id to the
 * token's user. Settings travel as JSON: the loaded "settings" object is wrapped in
 * NotificationSettings, one event/channel pair is flipped, and the model is handed to the save
 * operation. The FCM step reports through a Calls collector instead of an Observable, and its
 * result is checked both in the collector and directly in the server store.
 */
package ru.torvovio.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.OkHttpClient;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.api.profile.GetNotificationSettingsOperation;
import ru.torvovio.app.api.push.RegisterForFcmOperation;
import ru.torvovio.app.api.settings.SetNotificationSettingsOperation;
import ru.torvovio.app.profile.NotificationSettings;

/** Notification settings saved and read back; the FCM device registered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationsApiTest {
    /**
     * A single client is passed to every operation in this test through its constructor.
     */
    private final OkHttpClient http = new OkHttpClient();

    @Test
    public void changedChannelIsSavedAndReadBack_andTheDeviceIsRegistered() throws Exception {
        JSONObject user = TestServer.newUser(1, "Тимур", "timur@mail.test", "+79990008001", "secret1");
        // The token is minted straight in the server store, so no login request is needed before
        // the calls below.
        String token = TestServer.store().newToken(user.getLong("id"));
        JSONObject loaded = new GetNotificationSettingsOperation(token, http).execute().blockingFirst();
        NotificationSettings settings = new NotificationSettings(loaded.getJSONObject("settings"));
        // The edit is one switch: the "sms" channel of the "new_order" event; the reload below
        // reads exactly that nested boolean.
        settings.setNotification("new_order", "sms", true);
        SetNotificationSettingsOperation save = new SetNotificationSettingsOperation(token, http);
        save.setNotificationSettings(settings);
        // blockingFirst waits for the save's first emission, so the reload that follows runs after
        // the server has the new value.
        save.execute().blockingFirst();
        JSONObject reloaded = new GetNotificationSettingsOperation(token, http).execute().blockingFirst();
        assertTrue(reloaded.getJSONObject("settings").getJSONObject("new_order").getBoolean("sms"));

        RegisterForFcmOperation fcm = new RegisterForFcmOperation(token, http);
        fcm.setDeviceId("device-1");
        fcm.setRegistrationId("fcm-token-1");
        fcm.setAppTypeId("android_customer");
        Calls registered = new Calls();
        // The handler variant delivers results to Calls, whose successes list is counted right
        // after execute.
        fcm.execute(registered.handler(RegisterForFcmOperation.Handler.class));
        assertEquals(1, registered.successes.size());
        // The store keys devices by registration id, and the stored "user" must equal the id of
        // the user the token was minted for.
        assertEquals(user.getLong("id"), TestServer.store().devices.get("fcm-token-1").getLong("user"));
    }
}
