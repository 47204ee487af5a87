/*
 * Runs two chat clients against the test server's websocket inside one Robolectric JVM. device
 * wires each client with its own token, profile id, Realm message store, Realm queue, in-memory
 * Room threads store and event bus. enqueueTextMessage puts a text in the sender's queue, and the
 * test polls the receiver's store, the server's message list and the sender's queue with await
 * until delivery shows. A plain Application is configured, so the app's own Application subclass
 * is not used.
 */
package ru.torvovio.app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import ru.torvovio.app.TestServer;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.TorvovioRealmDb;
import ru.torvovio.app.room.PersistentRoomDb;
import ru.torvovio.app.room.messaging.threads.ThreadsRepository;

/**
 * The chat through the app's own RemessageClient and the replacement server's websocket. Each user's device is a
 * client wired as the app's component wires it (RemessageClient_MembersInjector), with that user's token, queue
 * and stores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatTest {

    /**
     * Polls up to 300 times: each round idles the main looper so posted callbacks run, then sleeps
     * 20 ms, about 6 s in all plus the condition's own time. A last call fails the test if the
     * condition is still false.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.call());
    }

    private static RemessageClient device(JSONObject user, String token) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Realm must be initialised before the RealmConfiguration builders below are used.
        Realm.init(context);
        final long id = user.getLong("id");
        RemessageClient client = new RemessageClient();
        // Only the token and profile id are overridden, so each client uses its own user's
        // credentials and id.
        Settings settings = new Settings(context) {
            @Override
            public String getToken() {
                return token;
            }

            @Override
            public long getProfileId() {
                return id;
            }
        };
        RemessageClient_MembersInjector.injectSettings(client, settings);
        RemessageClient_MembersInjector.injectEventBus(client, new EventBus());
        // File names carry the user id, so the two devices in one test keep separate message
        // stores and queues.
        RemessageClient_MembersInjector.injectDb(client,
                new TorvovioRealmDb(new RealmConfiguration.Builder().name("chat-" + id + ".realm").build()));
        // Room would refuse queries on the main thread, and Robolectric runs the test there, so
        // main-thread queries are allowed.
        RemessageClient_MembersInjector.injectThreadsRepository(client,
                new ThreadsRepository(Room.inMemoryDatabaseBuilder(context, PersistentRoomDb.class).allowMainThreadQueries().build()));
        RemessageClient_MembersInjector.injectMq(client,
                new MessageQueueRealm(new RealmConfiguration.Builder().name("queue-" + id + ".realm").build()));
        RemessageClient_MembersInjector.injectOkHttpClient(client, new OkHttpClient());
        return client;
    }

    private static String thread(JSONObject customer, JSONObject master) throws Exception {
        // Holds the store's monitor so this call is serialised with other code that locks the same
        // store.
        synchronized (TestServer.store()) {
            // The thread's members are the two users. 'offer', 61 and 62 are passed as given, and
            // the returned JSON's id is the thread id.
            return TestServer.server().chat.createThread(
                    Arrays.asList(customer.getLong("id"), master.getLong("id")), "offer", 61L, 62L).getString("id");
        }
    }

    /**
     * The server's list for the thread is read under the same lock.
     */
    private static List<JSONObject> onServer(String threadId) {
        synchronized (TestServer.store()) {
            return TestServer.store().messages.get(threadId);
        }
    }

    @Test
    public void twoUsersExchangeMessages() throws Exception {
        JSONObject customer = TestServer.newUser(1, "Анна", "anna@chat.test", "+79990001101", "secret1");
        JSONObject master = TestServer.newUser(2, "Борис", "boris@chat.test", "+79990001102", "secret1");
        String threadId = thread(customer, master);
        RemessageClient anna = device(customer, TestServer.login(customer));
        RemessageClient boris = device(master, TestServer.login(master));

        // The receiving client opens and waits until its threads repository holds the thread
        // before anything is sent to it.
        boris.open();
        await(() -> boris.threadsRepository.getThread(threadId).blockingGet() != null);
        anna.enqueueTextMessage(threadId, "Здравствуйте, когда сможете приехать?");
        await(() -> boris.db.listMessages(threadId).size() == 1);
        assertTrue(boris.db.listMessages(threadId).get(0).isIncoming());
        assertEquals("Здравствуйте, когда сможете приехать?", boris.db.listMessages(threadId).get(0).getText());

        boris.enqueueTextMessage(threadId, "Завтра в 10:00");
        // Anna's own message came back to her too, kept as hers (outgoing)
        await(() -> anna.db.listMessages(threadId).size() == 2);
        // Each of the customer's two stored messages must be incoming exactly when its text is the
        // reply, so her own message stays outgoing.
        for (MessageItem m : anna.db.listMessages(threadId)) {
            assertEquals(m.getText().equals("Завтра в 10:00"), m.isIncoming());
        }
        assertEquals(2, onServer(threadId).size());
        // The server holds both messages and the customer's queue is empty, so her sent text left
        // the queue after delivery.
        assertTrue(anna.mq.listQueuedTextMessages(threadId).isEmpty());
    }

    @Test
    public void aMessageWrittenOfflineStaysQueuedUntilTheSendingIsKicked() throws Exception {
        JSONObject customer = TestServer.newUser(1, "Вера", "vera@chat.test", "+79990001103", "secret1");
        JSONObject master = TestServer.newUser(2, "Глеб", "gleb@chat.test", "+79990001104", "secret1");
        String threadId = thread(customer, master);
        RemessageClient vera = device(customer, TestServer.login(customer));

        // The try/finally turns the server back online even when an assertion fails, so later
        // steps can still reach it.
        TestServer.server().offline = true;
        try {
            vera.enqueueTextMessage(threadId, "Жду ответа");
            // Gives the client 300 ms to try to send. The message must still be queued and absent
            // on the server.
            Thread.sleep(300);
            assertEquals(1, vera.mq.listQueuedTextMessages(threadId).size());
            assertTrue(onServer(threadId).isEmpty());
        } finally {
            TestServer.server().offline = false;
        }
        // what RemessageService does when NetworkConnectionReceiver sees the network back
        await(() -> {
            // kickSending is repeated on every poll, with 100 ms extra each time, until the server
            // holds the message.
            vera.kickSending();
            Thread.sleep(100);
            return !onServer(threadId).isEmpty();
        });
        assertEquals("Жду ответа", onServer(threadId).get(0).getString("text"));
        // The queue is awaited separately, since the server can hold the message before the client
        // has removed it from the queue.
        await(() -> vera.mq.listQueuedTextMessages(threadId).isEmpty());
    }
}
