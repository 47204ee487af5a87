/*
 * Wraps the notification DAO of the Room database. getNotifications returns the DAO stream
 * unchanged. The delete methods build Completables that do not touch the database until
 * subscribed, and then run on the subscriber's scheduler; the presenter uses the IO scheduler.
 */
package ru.torvovio.app.notifications.list;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Inject;

import ru.torvovio.app.di.scope.NotificationsScope;
import ru.torvovio.app.notifications.FcmBaseMessage;
import ru.torvovio.app.room.PersistentRoomDb;
import ru.torvovio.app.room.notifications.NotificationRecord;

@NotificationsScope
public class NotificationsRepository {
    private final PersistentRoomDb persistentRoomDb;

    @Inject
    public NotificationsRepository(PersistentRoomDb persistentRoomDb) {
        this.persistentRoomDb = persistentRoomDb;
    }

    public Flowable<List<NotificationRecord>> getNotifications() {
        return persistentRoomDb.getNotificationDao().getNotifications();
    }

    public Completable remove(FcmBaseMessage fcmBaseMessage) {
        // Deletes by the id that the presenter copied from the database row; an exception from the
        // DAO becomes the Completable's error signal.
        return Completable.fromAction(() -> deleteFromDao(fcmBaseMessage));
    }

    public Completable removeAll() {
        return Completable.fromAction(this::deleteAllFromDao);
    }

    private void deleteFromDao(FcmBaseMessage fcmBaseMessage) throws Exception {
        persistentRoomDb.getNotificationDao().delete(fcmBaseMessage.getId());
    }

    private void deleteAllFromDao() throws Exception {
        persistentRoomDb.getNotificationDao().deleteAll();
    }
}
