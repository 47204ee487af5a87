/*
 * Room entity for one stored push notification, mapped to the notifications table. Room reads and
 * writes it through the no-argument constructor and the setters and getters; the id is generated
 * by the database.
 */
package ru.torvovio.app.room.notifications;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/*
   Запись для Room с информацией о пуш-уведомлении.
 */

/** record representing some new push notification */
@Entity(tableName = "notifications")
public class NotificationRecord {

    /**
     * An id of 0 marks a record that is not yet stored, and the insert turns it into a
     * database-assigned id.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    /**
     * No ColumnInfo is given, so the column is named message after the field.
     */
    @NonNull
    private String message;

    @ColumnInfo(name = "receiving_time_millis")
    private long receivingTimeMillis;

    public NotificationRecord() {
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMessage(@NonNull String message) {
        this.message = message;
    }

    public void setReceivingTimeMillis(long receivingTimeMillis) {
        this.receivingTimeMillis = receivingTimeMillis;
    }

    public long getId() {
        return id;
    }

    public @NonNull String getMessage() {
        return message;
    }

    public long getReceivingTimeMillis() {
        return receivingTimeMillis;
    }
}
