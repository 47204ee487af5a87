/*
 * Runs the SQL of OffersSentDao against offersSent. Writes go through an insertion adapter or a
 * shared prepared delete statement, each inside its own transaction. Both reads bind their
 * argument into a pooled RoomSQLiteQuery and hand it to queryLongs, which reads the first column
 * as longs and returns the statement to the pool.
 */
package ru.torvovio.app.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OffersSentDao_Impl implements OffersSentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OfferSentRecord> __insertionAdapterOfOfferSentRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  public OffersSentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfferSentRecord = new EntityInsertionAdapter<OfferSentRecord>(__db) {
      @Override
      public String createQuery() {
        // The key is (profileId, orderId), so sending again for the same pair replaces the row and
        // only moves its timestamp; there is one row per pair.
        return "INSERT OR REPLACE INTO `offersSent` (`profileId`,`orderId`,`timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfferSentRecord value) {
        stmt.bindLong(1, value.profileId);
        stmt.bindLong(2, value.orderId);
        stmt.bindLong(3, value.timestamp);
      }
    };
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM offersSent WHERE timestamp < ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final OfferSentRecord offerSentRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfferSentRecord.insert(offerSentRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOlderThan(final long timestamp) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction begins and given back only after it
    // ends, in finally, so it returns to reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, timestamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOlderThan.release(_stmt);
    }
  }

  @Override
  public List<Long> violators(final long orderId) {
    final String _sql = "SELECT profileId FROM offersSent WHERE orderId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, orderId);
    return queryLongs(_statement);
  }

  @Override
  public List<Long> uniqueUsers() {
    final String _sql = "SELECT DISTINCT profileId FROM offersSent";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return queryLongs(_statement);
  }

  // Both queries select one column, read at index 0, and a NULL there becomes a null element. The
  // statement is released here, so callers must not touch it afterwards. Example with rows as
  // (profileId, orderId): (1,10), (1,11) and (2,10) give violators(10) = [1, 2] and uniqueUsers()
  // = [1, 2].
  private List<Long> queryLongs(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
