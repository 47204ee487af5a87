/*
 * Exercises support threads and chat: a thread created over HTTP is then listed and counted over
 * the websocket. A refused creation is reported through onError, with the refusal made by an
 * interceptor and not by the server. A text sent by one user is pushed to the other user and
 * changes their unread count. Each Socket authorises on open and queues incoming frames for the
 * test thread. Replies are matched by their order, not by id, so every reply must be read, even
 * ones that are not checked.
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

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.room.messaging.threads.ThreadItemNew;

/** Support threads (POST /support/) and the Remessage websocket: auth, lists, messages, pushes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatApiTest {
    private final OkHttpClient http = new OkHttpClient();

    /** A chat connection of one user, authorised as RemessageClient does on open. */
    private static final class Socket extends WebSocketListener {
        /**
         * onMessage runs on OkHttp's reader thread, and this queue hands each parsed frame over to
         * the test thread in arrival order.
         */
        final BlockingQueue<JSONObject> frames = new LinkedBlockingQueue<>();
        final WebSocket ws;

        Socket(OkHttpClient http, JSONObject user, String token) throws Exception {
            // The endpoint comes from the app's own config, the same address the app connects to.
            ws = http.newWebSocket(new Request.Builder()
                    .url(ru.torvovio.app.config.Config.CONFIG.REMESSAGE_ENDPOINT()).build(), this);
            // Sent right after newWebSocket: OkHttp queues outgoing messages until the socket is
            // open, so no wait is needed.
            send("auth", null, new JSONObject().put("token", token).put("user_id", user.getLong("id")));
            // The first frame must be the auth reply; every later frame is read in the order it
            // arrived.
            assertEquals("success", next().getString("status"));
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            try {
                // A frame that is not JSON throws here without being queued, so the matching
                // next() call waits out its timeout.
                frames.add(new JSONObject(text));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        void send(String type, String action, JSONObject payload) throws Exception {
            // Every frame carries the same id "x". With org.json, putting a null action removes
            // the key, so the auth frame has no action field.
            ws.send(new JSONObject().put("id", "x").put("type", type).put("action", action).put("payload", payload).toString());
        }

        JSONObject next() throws InterruptedException {
            // Waits up to 5 s and returns null on timeout, so a missing reply shows up as a
            // NullPointerException at the caller.
            return frames.poll(5, TimeUnit.SECONDS);
        }
    }

    @Test
    public void supportThread_isListedWithItsMessageAndCounted() throws Exception {
        JSONObject user = TestServer.newUser(1, "Мария", "maria@mail.test", "+79990003001", "secret1");
        String token = TestServer.store().newToken(user.getLong("id"));
        CreateSupportThreadOperation create = new CreateSupportThreadOperation(token, http);
        create.setText("Не приходит SMS");
        Calls created = new Calls();
        create.execute(created.handler(CreateSupportThreadOperation.Handler.class));
        // The new thread's id is read from the HTTP reply, so the websocket listing can be
        // compared with it.
        String threadId = new JSONObject(created.body()).getString("thread_uuid");

        Socket socket = new Socket(http, user, token);
        // One page of up to 100 threads from the start; this user has only the one thread, so
        // index 0 must be it.
        socket.send("thread_action", "list_active", new JSONObject().put("page_start", 0).put("page_size", 100));
        ThreadItemNew thread = ThreadItemNew.from(socket.next().getJSONObject("payload").getJSONArray("thread_list").getJSONObject(0));
        assertEquals(threadId, thread.getId());
        assertEquals("Не приходит SMS", thread.getLastMessageSnippet());
        socket.send("thread_action", "get_open_support_count", new JSONObject());
        JSONObject counts = socket.next().getJSONObject("payload");
        assertEquals(1, counts.getInt("open_support_count"));
        // One open support thread, out of a limit of 3.
        assertEquals(3, counts.getInt("limit"));
    }

    @Test
    public void supportThread_refusedWithAnEmptyList_isReportedAsAnError() {
        // The interceptor answers every request itself with 400 and a body of "[]", so nothing
        // reaches the network.
        OkHttpClient refusing = http.newBuilder().addInterceptor(chain -> new Response.Builder().request(chain.request())
                .protocol(Protocol.HTTP_1_1).code(400).message("Bad Request")
                .body(ResponseBody.create(MediaType.parse("application/json"), "[]")).build()).build();
        // The token is never checked, because no request leaves the client.
        CreateSupportThreadOperation create = new CreateSupportThreadOperation("token", refusing);
        create.setText("Не приходит SMS");
        Calls calls = new Calls();
        create.execute(calls.handler(CreateSupportThreadOperation.Handler.class));
        assertEquals(1, calls.errors.size());
        // An empty JSON list in the error body still yields exactly one onError carrying the HTTP
        // code.
        assertEquals(400, calls.errorCode);
    }

    @Test
    public void textSentInAThread_isPushedToTheOtherSide_andCountsAsUnread() throws Exception {
        JSONObject customer = TestServer.newUser(1, "Вера", "vera@mail.test", "+79990003002", "secret1");
        JSONObject master = TestServer.newUser(2, "Олег", "oleg@mail.test", "+79990003003", "secret1");
        String threadId;
        // The chat is changed directly, so the store's monitor is held while it happens, keeping
        // it apart from any code that synchronizes on the same store.
        synchronized (TestServer.store()) {
            threadId = TestServer.server().chat.createThread(Arrays.asList(customer.getLong("id"), master.getLong("id")),
                    "offer", null, null).getString("id");
        }
        // Both users are authorised before anything is sent, so the push has a connected receiver.
        Socket customerSocket = new Socket(http, customer, TestServer.store().newToken(customer.getLong("id")));
        Socket masterSocket = new Socket(http, master, TestServer.store().newToken(master.getLong("id")));

        // Built by hand because thread_id sits at the top level next to payload, and send() cannot
        // place it there.
        masterSocket.ws.send(new JSONObject().put("id", "y").put("type", "thread_action").put("action", "add_text")
                .put("thread_id", threadId).put("payload", new JSONObject().put("text", "Здравствуйте!")).toString());
        // The first frame after auth on the customer's socket is expected to be the pushed text.
        JSONObject pushed = customerSocket.next();
        assertEquals("text", pushed.getString("type"));
        assertEquals("Здравствуйте!", pushed.getJSONObject("payload").getString("text"));
        assertEquals(master.getLong("id"), pushed.getJSONObject("payload").getLong("from_user_id"));

        customerSocket.send("thread_action", "get_unread_count", new JSONObject().put("flag", "active"));
        assertEquals(1, customerSocket.next().getJSONObject("payload").getInt("active_unread_count"));
        customerSocket.send("message_action", "mark_as_read",
                new JSONObject().put("message_id", pushed.getJSONObject("payload").getString("id")));
        // The reply to mark_as_read is read and discarded so that the next read gets the unread
        // count.
        customerSocket.next();
        customerSocket.send("thread_action", "get_unread_count", new JSONObject().put("flag", "active"));
        // After marking the text read, the active unread count drops from 1 to 0.
        assertTrue(customerSocket.next().getJSONObject("payload").getInt("active_unread_count") == 0);
    }
}
