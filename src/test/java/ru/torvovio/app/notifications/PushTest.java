/*
 * Runs pushes and token registration under Robolectric against the TestServer stub. Each push is
 * an Intent with Firebase's messaging action and string extras, started through
 * TorvovioFcmListenerService. The chat test then checks four results: the Room notification
 * history, the FcmMessageReceived events this object collects from the app's event bus, the
 * notifications Android shows, and the delivery lines in the server log. The token test runs
 * RegistrationIntentService directly and waits until the server's device store links the token to
 * the logged-in user. Every read of the stub's collections happens inside a lock on
 * TestServer.store().
 */
package ru.torvovio.app.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ru.torvovio.app.TestServer;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.Ui;
import ru.torvovio.app.bus.FcmMessageReceived;
import ru.torvovio.app.config.Config;
import ru.torvovio.app.fcm.RegistrationIntentService;
import ru.torvovio.app.fcm.TorvovioFcmListenerService;
import ru.torvovio.app.notifications.notification.NotificationReceiver;
import ru.torvovio.app.room.notifications.NotificationRecord;

/** Pushes delivered by Firebase's messaging service host to the app's push handler, and the FCM token. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Filled by onPush, but only after a test registers this instance on the app's event bus; each
     * test instance starts with an empty list.
     */
    private final List<FcmMessageReceived> posted = new ArrayList<>();

    @Subscribe
    public void onPush(FcmMessageReceived event) {
        posted.add(event);
    }

    /**
     * Turns alternating key, value arguments into string extras, so push("a", "1", "b", "2") puts
     * a=1 and b=2. Callers must pass an even count, because the loop reads keyValues[i + 1] for
     * each key.
     */
    static Intent push(String... keyValues) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        for (int i = 0; i < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        return intent;
    }

    /**
     * Blocks until the DAO's notifications stream emits its first list, then returns that list.
     */
    private static List<NotificationRecord> history() {
        return TorvovioApplication.component().getPersistentRoomDb().getNotificationDao().getNotifications().blockingFirst();
    }

    /**
     * Scans the server's log under the store lock and returns true at the first line that contains
     * both strings.
     */
    static boolean serverLogged(String event, String type) {
        synchronized (TestServer.store()) {
            for (String l : TestServer.store().logLines) {
                if (l.contains(event) && l.contains(type)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void chatPushIsSavedPostedShownAndLoggedAsDelivered() throws Exception {
        JSONObject customer = TestServer.newUser(1, "Дина", "dina@core.test", "+79991000101", "secret1");
        TestServer.login(customer);
        Application context = ApplicationProvider.getApplicationContext();
        // Registered before any push starts, so both posts reach onPush.
        TorvovioApplication.component().getEventBus().register(this);

        // Two pushes with different uuids and thread ids, each run through its own service create,
        // startCommand and destroy.
        for (String uuid : new String[] {"push-1", "push-2"}) {
            Intent intent = push("target_screen", "message_thread", "thread_id", "t-" + uuid, "order_id", "31",
                    "offer_id", "32", "uuid", uuid, "caption", "Мастер Егор", "text", "Могу приехать завтра",
                    "action", "text_received");
            Robolectric.buildService(TorvovioFcmListenerService.class, intent).create().startCommand(0, 1).destroy();
        }

        // Saving to the database happens asynchronously, so the test polls until both records are
        // there before reading them.
        Ui.waitUntil(() -> history().size() == 2);
        assertTrue(history().get(0).getMessage().contains("Могу приехать завтра"));
        assertEquals(2, posted.size());
        assertEquals(Long.valueOf(31), posted.get(0).getOrderId());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Two pushes were handled, yet the test expects only one notification in the manager.
        assertEquals(1, shown.size());
        // Tapping the notification must reach NotificationReceiver; the saved intent inside its
        // PendingIntent shows that target.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), tap.getComponent().getClassName());
        // Delivery is reported to the server after the push is handled, so the test waits for the
        // log line that names the second uuid.
        Ui.waitUntil(() -> serverLogged("push event push-2", "delivered"));
    }

    @Test
    public void newTokenIsRegisteredWithTheServer() throws Exception {
        JSONObject customer = TestServer.newUser(1, "Ефим", "efim@core.test", "+79991000102", "secret1");
        TestServer.login(customer);
        Application context = ApplicationProvider.getApplicationContext();
        Robolectric.buildService(RegistrationIntentService.class).create().get()
                .onHandleIntent(new Intent(context, RegistrationIntentService.class));
        // Reads the token with the sender id and scope from Config, the same pair the server is
        // expected to have received.
        String token = FirebaseInstanceId.getInstance().getToken(Config.CONFIG.FCM_SENDER_ID(), Config.CONFIG.PUSH_SCOPE());
        Ui.waitUntil(() -> {
            synchronized (TestServer.store()) {
                return TestServer.store().devices.containsKey(token);
            }
        });
        synchronized (TestServer.store()) {
            // The device record's "user" field must be the id of the customer who was logged in
            // when the token was registered.
            assertEquals(customer.getLong("id"), TestServer.store().devices.get(token).getLong("user"));
        }
    }
}
