/*
 * Declares the Room queries for stored push notifications: a live list read newest first, a single
 * insert, removal by id or by record, and a full clear.
 */
package ru.torvovio.app.room.notifications;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface NotificationDao {

    @Query("SELECT * FROM notifications ORDER BY receiving_time_millis DESC")
    Flowable<List<NotificationRecord>> getNotifications();

    /**
     * REPLACE means a record whose id already exists overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(final NotificationRecord notification);

    @Query("DELETE FROM notifications WHERE id = :id")
    void delete(long id);

    @Delete
    void delete(final NotificationRecord notification);

    @Query("DELETE FROM notifications")
    void deleteAll();
}
