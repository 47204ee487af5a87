/*
 * Stores, removes and counts new-order notification rows in the new_orders_notifications table
 * through a Room database. The constructor builds an insertion adapter and a reusable prepared
 * delete statement once, and the write methods use them inside their own transactions. The count
 * query takes a pooled statement on each call and releases it after the cursor is closed. Every
 * method blocks the calling thread and first rejects calls made inside a suspending transaction.
 */
package ru.torvovio.app.room.notifications.order;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NewOrderNotificationRecordDao_Impl implements NewOrderNotificationRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NewOrderNotificationRecord> __insertionAdapterOfNewOrderNotificationRecord;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public NewOrderNotificationRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE overwrites any row that clashes on a unique or primary key. The id goes
    // through nullif, so id 0 is bound as NULL while id 7 stays 7; with an integer primary key,
    // SQLite then picks the key for the NULL case.
    this.__insertionAdapterOfNewOrderNotificationRecord = new EntityInsertionAdapter<NewOrderNotificationRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `new_orders_notifications` (`filter_id`,`filter_title`,`order_id`,`order_title`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewOrderNotificationRecord value) {
        stmt.bindLong(1, value.getFilterId());
        if (value.getFilterTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilterTitle());
        }
        stmt.bindLong(3, value.getOrderId());
        if (value.getOrderTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOrderTitle());
        }
        stmt.bindLong(5, value.getId());
      }
    };
    // Built once and shared by every delete call, so each use must acquire it and later release
    // it.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM new_orders_notifications WHERE filter_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void addNewOrderNotification(final NewOrderNotificationRecord item) {
    __db.assertNotSuspendingTransaction();
    // Wrapping the insert in a transaction makes it atomic: if insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewOrderNotificationRecord.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long filterId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // The filter id is bound before the transaction begins, so a row is removed only when its
    // filter_id matches exactly.
    _stmt.bindLong(_argIndex, filterId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, inside finally, so a failed delete still hands the
      // statement back for the next call.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public int getCountOfNewOrdersForFilter(final long filterId) {
    final String _sql = "SELECT count(*) FROM new_orders_notifications WHERE filter_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, filterId);
    __db.assertNotSuspendingTransaction();
    // The cursor is opened only after the filter id is bound and the suspending-transaction check
    // passes.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) returns one row even when nothing matches, but an empty cursor still falls back
      // to 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Closing the cursor before releasing the statement returns the pooled query only after its
      // result is no longer read.
      _statement.release();
    }
  }
}
