/*
 * Presenter for one message thread, keyed by the id it is built with. It follows the view's
 * lifecycle, loads the thread once on create, and forwards list, send and uncensor requests to
 * RemessageClient. On create it registers on the EventBus and queues a list fetch. Bus events for
 * this thread then refresh the view and update the cached item's censorship status. Injected
 * fields are assigned only after the constructor returns, which is why the constructor touches
 * none of them. Repository results are observed on the main thread, as are the MAIN-mode bus
 * handlers, so threadItem is only read and written there.
 */
package ru.torvovio.app.messaging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.bus.FcmMessageReceived;
import ru.torvovio.app.bus.messaging.IncomingMessageEvent;
import ru.torvovio.app.bus.messaging.MessagesListUpdatedEvent;
import ru.torvovio.app.bus.messaging.ThreadUncensoredEvent;
import ru.torvovio.app.database.TorvovioRealmDb;
import ru.torvovio.app.di.scope.ThreadMessagesScope;
import ru.torvovio.app.mvp.BasePresenter;
import ru.torvovio.app.notifications.Notificator;
import ru.torvovio.app.room.messaging.threads.ThreadItemNew;
import ru.torvovio.app.room.messaging.threads.ThreadsRepository;
import ru.torvovio.app.utils.Utils;

import timber.log.Timber;

@ThreadMessagesScope
public class ThreadMessagesPresenter extends BasePresenter<ThreadMessagesContract.View> implements ThreadMessagesContract.Presenter, LifecycleObserver {

    @Inject
    public TorvovioRealmDb db;
    @Inject
    public ThreadsRepository threadsRepository;
    @Inject
    public EventBus eventBus;
    @Inject
    public Notificator notificator;
    @Inject
    public TorvovioClient torvovioClient;
    @Inject
    public RemessageClient remessageClient;

    @NonNull
    private final String threadId;

    @Nullable
    private ThreadItemNew threadItem;

    @Inject
    public ThreadMessagesPresenter(@NonNull ThreadMessagesContract.View view,
                                   @NonNull String threadId) {
        super(view);
        this.threadId = threadId;

        // Lifecycle callbacks only come when the view is a LifecycleOwner. For any other view,
        // onCreate never runs, so neither the thread nor its messages are loaded and no bus
        // events arrive.
        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver(this);
        }

    }

    /**
     * Completion callback for the last-message update; the throws clause matches RxJava's Action,
     * so the method can be passed by reference to subscribe.
     */
    private static void logThreadLastMessageUpdate() throws Exception {
        Timber.d("updateThreadLastMessage");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAttach() {
        loadProfile();
    }

    private void loadProfile() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onDetach() {
        stop();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onCreate() {
        eventBus.register(this);
        // Asked for only now: an answer that came before the register above would be lost.
        enqueueListMessages();

        // Each emission replaces the cached item and passes it to the view. Errors are only
        // logged, which leaves threadItem as it was, possibly null.
        addSubscription(
                threadsRepository.getThread(threadId)
                        .subscribeOn(torvovioClient.scheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(threadItem -> {
                            this.threadItem = threadItem;
                            view.updateMessageThread(threadItem);
                        }, Timber::e)
        );
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        // Pairs with the register in onCreate; after ON_DESTROY no bus events reach this
        // presenter.
        eventBus.unregister(this);
    }

    @Override
    public void enqueueListMessages() {
        remessageClient.enqueueListMessages(threadId);
    }

    @Override
    public void enqueueTextMessage(@NonNull String text) {
        remessageClient.enqueueTextMessage(threadId, text);
    }

    @Override
    public void enqueueUncensureThread() {
        remessageClient.enqueueUncensureThread(threadId);
    }

    /**
     * A push for this thread only queues a fresh list fetch and does not touch the view; pushes
     * for other threads are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFcmMessage(FcmMessageReceived fcmMessageReceived) {
        if (Utils.equal(fcmMessageReceived.getThreadId(), threadId)) {
            remessageClient.enqueueListMessages(threadId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIncomingMessage(IncomingMessageEvent event) {
        // Events for other threads are dropped; a match reloads the list and scrolls to the newest
        // message.
        if (event.threadId.equals(threadId)) {
            view.updateMessagesAndScrollToLast();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessagesListUpdated(MessagesListUpdatedEvent event) {
        if (event.threadId.equals(threadId)) {
            // The event's censorship status is copied into the cached item only if one is loaded.
            // The view refresh below runs either way.
            if (threadItem != null) {
                threadItem.setCensorshipStatus(event.getCensorshipStatus());
            }

            view.updateMessagesAndScrollToLast();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadUncensoredEvent(ThreadUncensoredEvent event) {
        // No thread id is compared here, so every ThreadUncensoredEvent marks whatever thread is
        // loaded as UNCENSORED.
        if (threadItem != null) {
            threadItem.setCensorshipStatus(CensuredStatus.UNCENSORED);
        }
    }

    @Override
    public void updateThreadLastMessage(@NonNull String text, Boolean isRead) {
        // Writes text and isRead as this thread's last message on the client scheduler. Success is
        // only logged, and failures go to Timber.e.
        addSubscription(
                threadsRepository.updateThreadLastMessage(threadId, text, isRead)
                        .subscribeOn(torvovioClient.scheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ThreadMessagesPresenter::logThreadLastMessageUpdate, Timber::e)
        );
    }
}
