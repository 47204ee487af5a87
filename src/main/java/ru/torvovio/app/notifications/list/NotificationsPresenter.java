/*
 * Loads stored notifications, turns each saved JSON payload into a message object and shows the
 * result on the view. The repository stream is subscribed on the IO scheduler and observed on the
 * main thread. Each list it emits is parsed whole, and unparseable records are dropped. When the
 * view is a LifecycleOwner, loading starts on ON_START and stop() runs on ON_STOP. remove and
 * removeAll only delete from the repository; the view is not told directly.
 */
package ru.torvovio.app.notifications.list;

import androidx.core.util.Pair;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import org.reactivestreams.Publisher;

import ru.torvovio.app.di.scope.NotificationsScope;
import ru.torvovio.app.mvp.BasePresenter;
import ru.torvovio.app.notifications.FcmBaseMessage;
import ru.torvovio.app.notifications.FcmFilterMessage;
import ru.torvovio.app.notifications.FcmMessage;
import ru.torvovio.app.room.notifications.NotificationRecord;

import timber.log.Timber;

@NotificationsScope
public class NotificationsPresenter extends BasePresenter<NotificationsContract.View> implements NotificationsContract.Presenter, LifecycleObserver {
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    /**
     * Used only to check for the "action" key before choosing the Gson target class.
     */
    private final JsonParser jsonParser = new JsonParser();
    @Inject
    public NotificationsRepository repository;

    @Inject
    public NotificationsPresenter(NotificationsContract.View view) {
        super(view);
        // Views that are not LifecycleOwners get no automatic load, so loadNotifications must then
        // be called by hand.
        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAttach() {
        loadNotifications();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onDetach() {
        stop();
    }

    /**
     * The loading state is shown before subscribing; every later list from the repository stream
     * replaces the shown result.
     */
    public void loadNotifications() {
        view.showLoading();

        addSubscription(repository
                .getNotifications()
                .flatMap(this::buildPublisher)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showResult, this::showLoadFailure));
    }

    private Publisher<List<Pair<Long, FcmBaseMessage>>> buildPublisher(List<NotificationRecord> records) {
        // Turns one record list into one list emission, keeping record order.
        return Flowable.fromIterable(records)
                .map(this::parseRecord)
                .filter(NotificationsPresenter::hasBothParts)
                .toList()
                .toFlowable();
    }

    private Pair<Long, FcmBaseMessage> parseRecord(NotificationRecord notificationRecord) {
        try {
            // Same rule as FcmMessageUtils.hasAction: {"action":...} becomes an FcmMessage; any
            // other object, such as {"filters":[...],"order":...}, becomes an FcmFilterMessage.
            FcmBaseMessage baseMessage = jsonParser.parse(notificationRecord.getMessage()).getAsJsonObject().has("action")
                    ? gson.fromJson(notificationRecord.getMessage(), FcmMessage.class)
                    : gson.fromJson(notificationRecord.getMessage(), FcmFilterMessage.class);
            // The database row id is kept on the message so that remove can later delete that row.
            baseMessage.setId(notificationRecord.getId());
            return new Pair<>(notificationRecord.getReceivingTimeMillis(), baseMessage);
        } catch (Exception e) {
            Timber.e(e);
        }
        // Any failure gives a pair with both parts null, which hasBothParts then drops.
        return new Pair<>(null, null);
    }

    private void showResult(List<Pair<Long, FcmBaseMessage>> result) {
        // If every record fails to parse, the view shows the empty state, the same as having no
        // records.
        if (result.isEmpty()) {
            view.showEmpty();
        } else {
            view.showNotifications(result);
        }
    }

    private void showLoadFailure(Throwable t) {
        Timber.e(t);
        view.showError(t);
    }

    @Override
    public void remove(FcmBaseMessage notification) {
        // Success is only logged; the view is not updated from here.
        addSubscription(repository.remove(notification)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> Timber.d("remove() successfully completed"), Timber::e));
    }

    @Override
    public void removeAll() {
        addSubscription(repository.removeAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> Timber.d("removeAll() successfully completed"), Timber::e));
    }

    // Records that failed to parse come back as an empty pair and are skipped
    public static boolean hasBothParts(Pair<Long, FcmBaseMessage> pair) {
        return pair.first != null && pair.second != null;
    }
}
