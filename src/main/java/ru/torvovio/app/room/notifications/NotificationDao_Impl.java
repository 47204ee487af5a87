/*
 * Carries out the notification queries against the Room database. The constructor builds one
 * insert adapter, one delete adapter and two reusable statements once per instance. Each write
 * method runs inside its own transaction and commits only if the statement completes without
 * throwing. The read returns a Flowable that re-runs the query whenever Room reports a change to
 * the notifications table.
 */
package ru.torvovio.app.room.notifications;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDao_Impl implements NotificationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotificationRecord> __insertionAdapterOfNotificationRecord;

  private final EntityDeletionOrUpdateAdapter<NotificationRecord> __deletionAdapterOfNotificationRecord;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif turns an id of 0 into NULL, which makes SQLite assign a fresh id. For example, a
    // record with id 0 gets a new row, while a record with id 5 replaces the existing row 5.
    this.__insertionAdapterOfNotificationRecord = new EntityInsertionAdapter<NotificationRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `notifications` (`id`,`receiving_time_millis`,`message`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationRecord value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getReceivingTimeMillis());
        // A null message is bound as SQL NULL rather than passed to bindString.
        if (value.getMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessage());
        }
      }
    };
    this.__deletionAdapterOfNotificationRecord = new EntityDeletionOrUpdateAdapter<NotificationRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `notifications` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationRecord value) {
        // Only the id is bound, so the other fields of the record passed in have no effect on
        // which row is removed.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notifications WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notifications";
        return _query;
      }
    };
  }

  @Override
  public void insert(final NotificationRecord notification) {
    // Room rejects a blocking write made from inside a suspending transaction, so this check comes
    // before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotificationRecord.insert(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NotificationRecord notification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed; the count is discarded, and a record with no
      // matching row simply deletes nothing.
      __deletionAdapterOfNotificationRecord.handle(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction starts and is returned in the finally
    // block, so it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Clears every row in one statement; the notifications Flowable is then invalidated and
      // emits an empty list.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flowable<List<NotificationRecord>> getNotifications() {
    final String _sql = "SELECT * FROM notifications ORDER BY receiving_time_millis DESC";
    // The query object is acquired once here and reused on every re-run of the callable below,
    // until finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction; the table name array tells Room which
    // table's changes make this Flowable query again.
    return RxRoom.createFlowable(__db, false, new String[]{"notifications"}, new Callable<List<NotificationRecord>>() {
      @Override
      public List<NotificationRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so their order in the table does not matter; a missing
          // column throws here instead of yielding wrong values.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfReceivingTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "receiving_time_millis");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          // The list is sized from the row count in advance; an empty table yields an empty list
          // rather than null.
          final List<NotificationRecord> _result = new ArrayList<NotificationRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NotificationRecord _item;
            _item = new NotificationRecord();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpReceivingTimeMillis;
            _tmpReceivingTimeMillis = _cursor.getLong(_cursorIndexOfReceivingTimeMillis);
            _item.setReceivingTimeMillis(_tmpReceivingTimeMillis);
            final String _tmpMessage;
            // getString can return null if the stored message is NULL, even though the record's
            // setter is annotated non-null.
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            _item.setMessage(_tmpMessage);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally so it is released even when building a record throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
