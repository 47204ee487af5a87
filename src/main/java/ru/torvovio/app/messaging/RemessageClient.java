package ru.torvovio.app.messaging;

import static ru.torvovio.app.messaging.RemessageClient.State.AUTHORIZATION;
import static ru.torvovio.app.messaging.RemessageClient.State.AUTHORIZED;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.Buffer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.bus.messaging.IncomingMessageEvent;
import ru.torvovio.app.bus.messaging.LastMessageUpdatedEvent;
import ru.torvovio.app.bus.messaging.MessagesListUpdatedEvent;
import ru.torvovio.app.bus.messaging.ThreadUncensoredEvent;
import ru.torvovio.app.bus.messaging.UnreadMessagesCountUpdated;
import ru.torvovio.app.bus.messaging.support.NewSupportThreadButtonVisibilityChangedEvent;
import ru.torvovio.app.config.Config;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.TorvovioRealmDb;
import ru.torvovio.app.room.messaging.threads.ThreadItemNew;
import ru.torvovio.app.room.messaging.threads.ThreadsRepository;

import timber.log.Timber;

/**
 * Single instance that owns one websocket and its connection state. Outgoing requests wait in the
 * MessageQueue and go out only once the state is AUTHORIZED.
 */
@Singleton
public class RemessageClient {

    /**
     * Close code used when a send in the sending cycle fails.
     */
    public static final int WEBSOCKET_CLOSE_NO_STATUS_CODE = 1005;

    private static final String TAG = "RemessageClient";

    public static final String URL = Config.CONFIG.REMESSAGE_ENDPOINT();

    @Inject
    public Settings settings;

    @Inject
    public EventBus eventBus;

    @Inject
    public TorvovioRealmDb db;

    @Inject
    public ThreadsRepository threadsRepository;
    @Inject
    public MessageQueue mq;

    @Inject
    @Named("MAIN")
    public OkHttpClient okHttpClient;

    private WebSocket webSocket;
    /**
     * Set to AUTHORIZATION in onOpen and to AUTHORIZED on auth_response. Reset to INITIAL by
     * onFailure, onClosed, logout and a failed close. open() acts only in INITIAL.
     */
    private State state = State.INITIAL;

    /**
     * One thread, so auth and sending cycles run strictly one after another and never send at the
     * same time.
     */
    private ExecutorService websocketExecutor = Executors.newSingleThreadExecutor();

    @Inject
    public RemessageClient() {
        this.websocketExecutor = Executors.newSingleThreadExecutor();
    }

    public enum State {
        INITIAL,
        OPENING_SOCKET,
        AUTHORIZATION,
        AUTHORIZED,
        CLOSING_SOCKET,
    }

    public enum Event {
        THREAD_LIST_UPDATED,
    }

    /**
     * Sent straight on the socket instead of through the queue, because queued items are sent only
     * after AUTHORIZED.
     */
    private void auth() throws IOException {
        RemessageQueueItem item = RemessageQueueItem.createAuthRequest(
                settings.getToken(), settings.getProfileId());
        Timber.v("request: %s", item.getJson());

        Buffer out = new Buffer();
        out.writeUtf8(item.getJson());
        webSocket.send(item.getJson());
    }

    private void authInBackground() {
        try {
            auth();
        } catch (IOException e) {
            Timber.e(e, "authorization failed");
        }
    }

    /**
     * Every call submits another cycle. Cycles run in order on the single thread, and a cycle that
     * finds the queue empty ends at once.
     */
    private void enqueueSendingCycle() {
        websocketExecutor.execute(this::sendingCycle);
    }

    /**
     * A missing or non-integer field reads as -1, so the check fails. A count of 0 still passes.
     */
    private boolean isActiveUnreadCountResponse(JSONObject response) {
        JSONObject payload = response.optJSONObject("payload");
        return payload != null && payload.optInt("active_unread_count", -1) >= 0;
    }

    /**
     * Both fields must be present. onThreadActionResponse checks this first, so it wins when a
     * payload also carries unread counts.
     */
    private boolean isOpenedSupportCountResponse(JSONObject response) {
        JSONObject payload = response.optJSONObject("payload");
        return payload != null
                && payload.optInt("open_support_count", -1) >= 0
                && payload.optInt("limit", -1) >= 0;
    }

    private boolean isSupportUnreadCountResponse(JSONObject response) {
        JSONObject payload = response.optJSONObject("payload");
        return payload != null && payload.optInt("support_unread_count", -1) >= 0;
    }

    /**
     * Items are taken with head() and removed only after the send returns without throwing. An
     * item whose send throws stays at the head and is retried by the first cycle after
     * reconnecting.
     */
    private void sendingCycle() {
        RemessageQueueItem item;
        while ((item = mq.head()) != null) {
            try {
                Timber.v("sending remessage item %s", item);
                Timber.v(item.getJson());
                sendRemessageItem(item);

                mq.remove(item);
                Timber.i("remessage item sent successfully");
            } catch (Throwable throwable) {
                Timber.e(throwable, "sending remessage item failed. breaking sending cycle");

                // Closing ends the connection so that onClosed moves the state back to INITIAL and
                // the next kick reopens it.
                try {
                    webSocket.close(
                            WEBSOCKET_CLOSE_NO_STATUS_CODE, "Sending message failed");
                } catch (Throwable thr2) {
                    Timber.e(thr2, "closing websocket exception failed. resetting state to INITIAL");
                    // If close itself throws, onClosed may never run, so the state is reset here.
                    state = State.INITIAL;
                }

                break;
            }
        }
        Timber.d("sending cycle finished");
    }

    private void onActiveUnreadCountResponse(int activeUnreadCount) {
        Timber.v("onActiveUnreadCountResponse: %s", activeUnreadCount);
        settings.setUnreadMessagesCountActive(activeUnreadCount);
        eventBus.post(new UnreadMessagesCountUpdated());
    }

    private void onAuthResponse(JSONObject response) {
        Timber.v("auth response: %s", response.toString());

        // Must be set before the enqueue calls below: their kickSending sees AUTHORIZED and starts
        // cycles instead of calling open().
        state = AUTHORIZED;

        enqueueListAllThreads();
        enqueueUnreadCountRequest();
        enqueueOpenedSupportCountRequest();
        // Also sends anything queued while the socket was opening or authorizing.
        enqueueSendingCycle();
    }

    private void onNewTextMessage(JSONObject response) {
        try {
            MessageItem vm = MessageItem.from(response);
            String threadId = vm.getThreadId();
            Timber.v("text message: " + vm.getText() + " " +
                     "thread: " + threadId + " " +
                     "id: " + vm.getId() + " " +
                     "fromUserId: " + vm.getFromUserId() + " " +
                     "profileId: " + settings.getProfileId());

            // Messages sent by the current profile are stored as outgoing.
            vm.setIncoming(vm.getFromUserId() != settings.getProfileId());
            db.insertOrUpdateMessage(vm);

            // Runs on the io scheduler and reports on the main thread. Errors are only logged.
            threadsRepository.updateThreadLastMessage(threadId, vm.getText(), false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> Timber.d("@@updateThreadLastMessage ***"), Timber::e);

            // Re-lists just this thread: action list_active, page 0, page size 100, filtered by
            // threadId.
            enqueueListThreads("list_active", ThreadAction.FIRST_PAGE, ThreadAction.PAGE_SIZE, threadId);
            eventBus.post(new LastMessageUpdatedEvent(vm.getThreadId(), vm.getText()));

            eventBus.post(new IncomingMessageEvent(vm.getThreadId(), vm.getId()));
        } catch (JSONException e) {
            Timber.e(e, "error handling incoming text message");
        }
    }

    private void onOpenedSupportCountResponse(int openedThreadsCount, int maxThreadsLimit) {
        // Visible only while the open count is below the limit. For example, 2 open with limit 3
        // shows it, and 3 of 3 hides it. A limit of 0 always hides it.
        settings.setNewSupportThreadButtonVisible(openedThreadsCount < maxThreadsLimit);
        eventBus.post(new NewSupportThreadButtonVisibilityChangedEvent());
    }

    private void onSupportUnreadCountResponse(int supportUnreadCount) {
        Timber.v("onSupportUnreadCountResponse: %s", supportUnreadCount);
        settings.setUnreadMessagesCountSupport(supportUnreadCount);
        eventBus.post(new UnreadMessagesCountUpdated());
    }

    /**
     * Stored like a text message, but it neither changes the thread's last message nor re-lists
     * the thread.
     */
    private void onSystemMessage(JSONObject response) {
        try {
            MessageItem vm = MessageItem.from(response);
            vm.getText();
            vm.getId();
            vm.getFromUserId();
            settings.getProfileId();

            vm.setIncoming(vm.getFromUserId() != settings.getProfileId());
            db.insertOrUpdateMessage(vm);

            eventBus.post(new IncomingMessageEvent(vm.getThreadId(), vm.getId()));
        } catch (JSONException e) {
            Timber.e(e, "error handling incoming system message");
        }
    }

    /**
     * This function updates local cache according to thread_action
     * server response json.
     * Also it may receive open support threads count and unread counts responses
     * and store this information in settings.
     */
    private void onThreadActionResponse(JSONObject response) {
        try {
            // The sections below are independent. One payload may carry a thread list, a message
            // list and a counter together.
            JSONObject payload = response.optJSONObject("payload");
            if (payload == null) {
                return;
            }

            {
                String key = "thread_list";

                JSONArray threadsJson = payload.optJSONArray(key);
                if (threadsJson != null) {
                    ArrayList<ThreadItemNew> threads = new ArrayList<>(threadsJson.length());
                    for (int i = 0; i < threadsJson.length(); i++) {
                        // A malformed entry throws to the outer catch. No thread from this
                        // response is then stored, and the later sections are skipped.
                        JSONObject threadJson = threadsJson.getJSONObject(i);
                        ThreadItemNew threadViewModel = ThreadItemNew.from(threadJson);
                        threads.add(threadViewModel);
                    }

                    threadsRepository.insertThreads(threads)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(() -> Timber.d("insertThreads"), Timber::e);
                }
            }

            {
                JSONObject threadJson = payload.optJSONObject("thread");
                JSONArray messagesJson = payload.optJSONArray("message_list");
                if (threadJson != null && messagesJson != null) {
                    // A thread without an id throws to the outer catch and skips the message list
                    // and the counters.
                    final String threadId = threadJson.getString("id");
                    // Defaults to 0 when absent. It is passed unchanged in
                    // MessagesListUpdatedEvent.
                    int censorshipStatus = threadJson.optInt("censorship_status", CensuredStatus.UNCENSORED);
                    for (int i = 0; i < messagesJson.length(); i++) {
                        // Caught per message, so one bad entry is logged and the rest are still
                        // stored.
                        try {
                            JSONObject messageJson = messagesJson.getJSONObject(i);
                            MessageItem message = MessageItem.from(messageJson);
                            boolean isIncoming = message.getFromUserId() != settings.getProfileId();
                            message.setIncoming(isIncoming);
                            message.setThreadId(threadId);
                            db.insertOrUpdateMessage(message);
                            // Index 0 is taken as the newest message. Only its text becomes the
                            // thread's last message.
                            boolean isLast = i == 0;

                            if (isLast) {
                                threadsRepository.updateThreadLastMessage(threadId, message.getText(), false)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(() -> Timber.d("@@updateThreadLastMessage ***"), Timber::e);
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "parsing messageItem failed", e);
                        }
                    }
                    // Posted even when the list is empty or every entry failed to parse.
                    eventBus.post(new MessagesListUpdatedEvent(threadId, censorshipStatus));
                }
            }


            // Only one counter is handled per response, checked in this order.
            if (isOpenedSupportCountResponse(response)) {
                int openedThreadsCount = payload.getInt("open_support_count");
                int maxThreadsLimit = payload.getInt("limit");
                onOpenedSupportCountResponse(openedThreadsCount, maxThreadsLimit);
            } else if (isActiveUnreadCountResponse(response)) {
                int activeUnreadCount = payload.getInt("active_unread_count");
                onActiveUnreadCountResponse(activeUnreadCount);
            } else if (isSupportUnreadCountResponse(response)) {
                int supportUnreadCount = payload.getInt("support_unread_count");
                onSupportUnreadCountResponse(supportUnreadCount);
            }
        } catch (JSONException e) {
            Timber.e(e, "error parsing thread action response");
        }
    }

    private void onThreadUpdate(JSONObject response) {
        // A missing thread_id or action, or an action other than "uncensored", is ignored.
        String threadId = response.optString("thread_id", null);
        String action = response.optString("action", null);
        if (!TextUtils.isEmpty(threadId)
                && !TextUtils.isEmpty(action)) {
            if ("uncensored".equals(action)) {
                eventBus.post(new ThreadUncensoredEvent(threadId));
                // обновляем содержимое треда
                enqueueListMessages(threadId);
            }
        }
    }

    private void sendRemessageItem(RemessageQueueItem remessageItem) throws IOException {
        webSocket.send(remessageItem.getJson());
    }

    /* public */

    public void enqueueAuth() {
        // Runs on the websocket executor, so auth is sent in order with the sending cycles.
        websocketExecutor.execute(this::authInBackground);
    }

    /**
     * Queued first so the request is kept in any state. If AUTHORIZED, it is sent now. If INITIAL,
     * the socket is opened and the request goes out after auth. Otherwise it waits for the auth
     * response, which starts a cycle.
     */
    public void enqueueDeleteThread(String thId) {
        RemessageQueueItem vm = RemessageQueueItem.createFlag(thId, "set_flag", "deleted");
        mq.add(vm);
        Timber.d("%s - %s", TAG, vm.getJson());
        if (state.equals(AUTHORIZED)) {
            enqueueSendingCycle();
        } else {
            if (state.equals(State.INITIAL)) {
                open();
                Timber.w("enqueueDeleteThread remessage client state is "
                        + state + ". reopening websocket");
            } else {
                Timber.w(new StringBuilder()
                        .append("enqueueDeleteThread remessage client state is ")
                        .append(state)
                        .append("Message queued for sending later.")
                        .toString());
            }
        }
    }

    /**
     * Same flow as enqueueDeleteThread, with the favorite flag.
     */
    public void enqueueFavThread(String thId) {
        RemessageQueueItem vm = RemessageQueueItem.createFlag(thId, "set_flag", "favorite");
        mq.add(vm);
        Timber.d("%s - %s", TAG, vm.getJson());
        if (state.equals(AUTHORIZED)) {
            enqueueSendingCycle();
        } else {
            if (state.equals(State.INITIAL)) {
                open();
                Timber.w("enqueueFavThread remessage client state is "
                        + state + ". reopening websocket");
            } else {
                Timber.w(new StringBuilder()
                        .append("enqueueFavThread remessage client state is ")
                        .append(state)
                        .append("Message queued for sending later.")
                        .toString());
            }
        }
    }

    public void enqueueListAllThreads() {
        // First page of active threads, at most 100.
        enqueueListThreads("list_active", ThreadAction.FIRST_PAGE, ThreadAction.PAGE_SIZE);
    }

    /**
     * Unlike the flag methods, these go through kickSending, which behaves the same way by state.
     */
    public void enqueueListMessages(String threadId) {
        RemessageQueueItem vm = RemessageQueueItem.createListMessages(threadId);
        mq.add(vm);
        kickSending();
    }

    /**
     * Enqueues remessage 'list_threads' action
     */
    public void enqueueListThreads(
            String action,
            int page,
            int pageSize,
            String... threadIds) {
        RemessageQueueItem vm = RemessageQueueItem.createListThreads(action, page, pageSize, threadIds);
        mq.add(vm);
        kickSending();
    }

    public void enqueueMarkMessageRead(String messageId) {
        RemessageQueueItem vm = RemessageQueueItem.createMarkAsRead(messageId);
        mq.add(vm);
        kickSending();
    }

    public void enqueueOpenedSupportCountRequest() {
        RemessageQueueItem vm = RemessageQueueItem.createOpenedSupportCountRequest();
        mq.add(vm);
        kickSending();
    }

    /**
     * Marked for the main thread. The text is also stored on the item with setMessage.
     */
    @MainThread
    public void enqueueTextMessage(String threadId, String text) {
        RemessageQueueItem vm = RemessageQueueItem.createTextMessageV2(threadId, text);
        vm.setMessage(text);
        mq.add(vm);

        Timber.i("message enqueued");

        Timber.d("RemessageClient.enqueueTextMessage");
        Timber.d("threadId = [%s], text = [%s]", threadId, text);

        if (state.equals(AUTHORIZED)) {
            enqueueSendingCycle();
        } else {
            if (state.equals(State.INITIAL)) {
                open();
                Timber.w("enqueueTextMessage remessage client state is "
                        + state + ". reopening websocket");
            } else {
                Timber.w(new StringBuilder()
                        .append("enqueueTextMessage remessage client state is ")
                        .append(state)
                        .append("Message queued for sending later.")
                        .toString());
            }
        }
    }

    public void enqueueUncensureThread(String thId) {
        RemessageQueueItem vm = RemessageQueueItem.uncensoreThread(thId);
        mq.add(vm);
        kickSending();
    }

    /**
     * Same flow as enqueueDeleteThread, with unset_flag.
     */
    public void enqueueUndeleteThread(String thId) {
        RemessageQueueItem vm = RemessageQueueItem.createFlag(thId, "unset_flag", "deleted");
        mq.add(vm);
        Timber.d("%s - %s", TAG, vm.getJson());
        if (state.equals(AUTHORIZED)) {
            enqueueSendingCycle();
        } else {
            if (state.equals(State.INITIAL)) {
                open();
                Timber.w("enqueueUnDeleteThread remessage client state is "
                        + state + ". reopening websocket");
            } else {
                Timber.w(new StringBuilder()
                        .append("enqueueUnDeleteThread remessage client state is ")
                        .append(state)
                        .append("Message queued for sending later.")
                        .toString());
            }
        }
    }

    /**
     * Same flow as enqueueDeleteThread, with unset_flag on favorite.
     */
    public void enqueueUnfavThread(String thId) {
        RemessageQueueItem vm = RemessageQueueItem.createFlag(thId, "unset_flag", "favorite");
        mq.add(vm);
        Timber.d("%s - %s", TAG, vm.getJson());
        if (state.equals(AUTHORIZED)) {
            enqueueSendingCycle();
        } else {
            if (state.equals(State.INITIAL)) {
                open();
                Timber.w("enqueueUnfavThread remessage client state is "
                        + state + ". reopening websocket");
            } else {
                Timber.w(new StringBuilder()
                        .append("enqueueUnfavThread remessage client state is ")
                        .append(state)
                        .append("Message queued for sending later.")
                        .toString());
            }
        }
    }

    /**
     * Two requests, active and support, are answered separately. One kick is enough because a
     * cycle drains the whole queue.
     */
    public void enqueueUnreadCountRequest() {
        RemessageQueueItem vm;

        vm = RemessageQueueItem.createUnreadCountRequest("active");
        mq.add(vm);

        vm = RemessageQueueItem.createUnreadCountRequest("support");
        mq.add(vm);

        kickSending();
    }

    /**
     * In OPENING_SOCKET, AUTHORIZATION or CLOSING_SOCKET, items only stay queued. The cycle
     * started by onAuthResponse sends them.
     */
    public void kickSending() {
        if (state.equals(AUTHORIZED)) {
            enqueueSendingCycle();
        } else {
            if (state.equals(State.INITIAL)) {
                Timber.w("Remessage kickSending in state INITIAL. " +
                         "Opening websocket. " +
                         "Message will be sent as soon as socket will be opened");
                open();
            } else {
                Timber.w(new StringBuilder()
                        .append("Remessage kickSending in state")
                        .append(state)
                        .append(". (Not INITIAL or AUTHORIZED - just queuing without sending)")
                        .toString());
            }
        }
    }

    /**
     * Drops all queued requests and returns to INITIAL, so the next enqueue or kick opens a new
     * socket.
     */
    public void logout() {
        mq.clear();
        state = State.INITIAL;
        webSocket = null;
    }

    /**
     * Acts only in INITIAL. The state changes in onOpen, not here.
     */
    public void open() {
        if (state.equals(State.INITIAL)) {
            Request request = new Request.Builder().url(URL).build();

            webSocket = okHttpClient.newWebSocket(
                    request, new WebSocketListener() {
                @Override
                public void onOpen(
                        final WebSocket ws,
                        Response response) {
                    // The field is set before auth is queued, because auth() sends on it.
                    RemessageClient.this.webSocket = ws;
                    state = AUTHORIZATION;
                    enqueueAuth();
                }

                @Override
                public void onMessage(WebSocket ws, String text) {
                    Timber.v("websocket message");
                    Timber.v("response: %s", text);

                    try {
                        JSONObject json = new JSONObject(text);
                        // Absent fields read as null. A message without a type is dropped after
                        // the status check.
                        String type = json.optString("type", null);
                        String status = json.optString("status", null);
                        String id = json.optString("id", null);

                        if ("failure".equals(status)) {
                            Timber.d("Something wrong with this thread, maybe it was removed...");
                        }

                        if (TextUtils.isEmpty(type)) return;

                        Timber.d("messageType: %s", type);

                        if ("auth_response".equals(type)) {
                            onAuthResponse(json);
                        } else if ("thread_action_response".equals(type)) {
                            onThreadActionResponse(json);
                        } else if ("text".equals(type)) {
                            onNewTextMessage(json);
                        } else if ("thread_event".equals(type)) {
                            onSystemMessage(json);
                        } else if ("thread_update".equals(type)) {
                            onThreadUpdate(json);
                        }
                    } catch (JSONException e) {
                        Timber.e(e, "json parsing of websocket failed");
                    }
                }

                @Override
                public void onFailure(
                        WebSocket ws,
                        Throwable t,
                        Response response) {
                    // Queued items are kept. The next enqueue or kick in INITIAL reopens the
                    // socket.
                    Timber.e(t, "websocket failure. resetting state to INITIAL");
                    state = State.INITIAL;
                }

                @Override
                public void onClosed(
                        WebSocket ws,
                        int code,
                        String reason) {
                    Timber.e("websocket closed. reason: " + reason + " resetting state to INITIAL");
                    // Reached for both server closes and closes started by the sending cycle.
                    state = State.INITIAL;
                }
            });
        } else {
            Timber.e("wrong state for calling open(): %s", state);
        }
    }

}
