/*
 * Stores and reads chat thread rows in the `threads` SQLite table through Room. Each ThreadItemNew
 * is turned into nineteen bound columns on write and rebuilt from a cursor on read. Writes go
 * through one insertion adapter and one shared delete statement, both built in the constructor
 * against the same RoomDatabase, and each write runs in its own transaction. The three list
 * queries return Flowables that RxRoom re-runs whenever the `threads` table is invalidated, so an
 * insert or deleteAll made here pushes fresh lists to their subscribers. The single-row lookup
 * returns a Maybe that reads once per subscription.
 */
package ru.torvovio.app.room.messaging.threads;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.torvovio.app.room.converters.DateConverter;
import ru.torvovio.app.room.converters.UserItemConverter;

/**
 * Implements ThreadsDao on top of the single RoomDatabase passed to the constructor, so the
 * adapter and shared statement held in the fields are tied to that database.
 */
@SuppressWarnings("unchecked")
public final class ThreadsDao_Impl implements ThreadsDao {
  /**
   * Every method uses this handle to open transactions, run cursors and register the RxRoom
   * observers.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for both single and batch inserts: it takes its statement text from
   * createQuery and fills the placeholders through bind for each entity.
   */
  private final EntityInsertionAdapter<ThreadItemNew> __insertionAdapterOfThreadItemNew;

  /**
   * Shared by every deleteAll call, so each acquire must be paired with a release before another
   * caller can reuse the compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only creates the adapter and statement objects; their SQL text is supplied later through the
   * createQuery overrides.
   */
  public ThreadsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfThreadItemNew = new EntityInsertionAdapter<ThreadItemNew>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts with an existing row on a unique or primary key
        // constraint replaces that row instead of failing the insert. The nineteen placeholders
        // match the column list in order, so bind below must fill positions 1 to 19 in exactly
        // that sequence.
        return "INSERT OR REPLACE INTO `threads` (`id`,`lastMessageSnippet`,`isRead`,`flagOffer`,`flagSupport`,`flagClosed`,`locked`,`userFlagActive`,`userFlagFavorite`,`userFlagDeleted`,`userName`,`unreadMessagesCount`,`toUser`,`fromUser`,`lastMessageTimestamp`,`orderId`,`offerId`,`censorshipStatus`,`requestId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThreadItemNew value) {
        // Strings may be null, and bindString does not accept null, so a null value binds SQL NULL
        // explicitly instead.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLastMessageSnippet() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLastMessageSnippet());
        }
        // Each boolean flag becomes an integer: true binds 1 and false binds 0, so isRead true
        // sets position 3 to 1. The queries filter on these columns with = 0 and = 1, and the read
        // path treats any nonzero value as true.
        final int _tmp;
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFlagOffer() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isFlagSupport() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isFlagClosed() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isLocked() ? 1 : 0;
        stmt.bindLong(7, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isUserFlagActive() ? 1 : 0;
        stmt.bindLong(8, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isUserFlagFavorite() ? 1 : 0;
        stmt.bindLong(9, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isUserFlagDeleted() ? 1 : 0;
        stmt.bindLong(10, _tmp_7);
        if (value.getUserName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserName());
        }
        // The unread count is a primitive int widened to long, so it can never bind NULL; a count
        // of 7 binds 7.
        stmt.bindLong(12, value.getUnreadMessagesCount());
        // The converter turns the user object into text. Its result may be null, which binds NULL,
        // and the read path hands that null back to fromUserItem.
        final String _tmp_8 = UserItemConverter.userItemToString(value.getToUser());
        if (_tmp_8 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_8);
        }
        final String _tmp_9 = UserItemConverter.userItemToString(value.getFromUser());
        if (_tmp_9 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_9);
        }
        // The date becomes a Long, and a null result leaves position 15 NULL. In the DESC ordering
        // of the list queries, SQLite sorts NULL below every number, so undated threads come after
        // dated ones in the same flagClosed group.
        final Long _tmp_10 = DateConverter.dateToTimestamp(value.getLastMessageTimestamp());
        if (_tmp_10 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_10);
        }
        // orderId and offerId are boxed Longs, so they are tested for null first; passing a null
        // Long to bindLong would unbox it and throw NullPointerException.
        if (value.getOrderId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getOrderId());
        }
        if (value.getOfferId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getOfferId());
        }
        // censorshipStatus is a primitive int and is bound directly, like the unread count.
        stmt.bindLong(18, value.getCensorshipStatus());
        if (value.getRequestId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRequestId());
        }
      }
    };
    // Removes every row, since the statement has no WHERE clause; deleteAll reuses it through
    // acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM threads";
        return _query;
      }
    };
  }

  /**
   * Writes one thread inside its own transaction; any subscriber of the list Flowables is notified
   * afterwards because the `threads` table changes.
   */
  @Override
  public void insertThread(final ThreadItemNew threadItem) {
    // Throws before any work if the current thread is inside a suspending Room transaction, where
    // this blocking call does not belong.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfThreadItemNew.insert(threadItem);
      // Reached only if the insert returns normally; when it throws, this line is skipped and
      // endTransaction in finally rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction, so either every item is written or, if any bind or
   * insert throws, none are. Items are inserted in list order, so when two items conflict on a key
   * the later one replaces the earlier; an empty list commits an empty transaction.
   */
  @Override
  public void insertThreads(final List<ThreadItemNew> threadItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfThreadItemNew.insert(threadItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after
    // endTransaction, so it returns to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows that executeUpdateDelete returns is not used; an already empty
      // table simply deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Lists threads with flagSupport 0, while getSupportThreads lists those with 1. Because bind
   * only ever writes 0 or 1 to that column, rows written here land in exactly one of the two
   * lists.
   */
  @Override
  public Flowable<List<ThreadItemNew>> getThreads() {
    // flagClosed ASC puts open threads (0) before closed ones (1), and within each group the
    // latest lastMessageTimestamp comes first. For example, open at 100, open at 300 and closed at
    // 500 come out as open 300, open 100, closed 500.
    final String _sql = "SELECT * FROM threads WHERE flagSupport=0 ORDER BY flagClosed ASC, lastMessageTimestamp DESC";
    // The query has no arguments, so it is acquired with zero bind slots; this one statement
    // object serves every re-run of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom runs the callable on subscription and again whenever the `threads` table is
    // invalidated, and emits each new list. The false argument means the read is not wrapped in a
    // transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"threads"}, new Callable<List<ThreadItemNew>>() {
      @Override
      public List<ThreadItemNew> call() throws Exception {
        // The cursor is opened once per run and closed in finally, even if a column lookup or a
        // converter throws partway through.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run rather than assumed from the order
          // of SELECT *, and a missing column throws instead of reading the wrong slot.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLastMessageSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageSnippet");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfFlagOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "flagOffer");
          final int _cursorIndexOfFlagSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "flagSupport");
          final int _cursorIndexOfFlagClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "flagClosed");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
          final int _cursorIndexOfUserFlagActive = CursorUtil.getColumnIndexOrThrow(_cursor, "userFlagActive");
          final int _cursorIndexOfUserFlagFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "userFlagFavorite");
          final int _cursorIndexOfUserFlagDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "userFlagDeleted");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfUnreadMessagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessagesCount");
          final int _cursorIndexOfToUser = CursorUtil.getColumnIndexOrThrow(_cursor, "toUser");
          final int _cursorIndexOfFromUser = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUser");
          final int _cursorIndexOfLastMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTimestamp");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offerId");
          final int _cursorIndexOfCensorshipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "censorshipStatus");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
          // Capacity is the row count, so no resizing occurs; an empty result yields an empty
          // list, never null.
          final List<ThreadItemNew> _result = new ArrayList<ThreadItemNew>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ThreadItemNew _item;
            _item = new ThreadItemNew();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpLastMessageSnippet;
            _tmpLastMessageSnippet = _cursor.getString(_cursorIndexOfLastMessageSnippet);
            _item.setLastMessageSnippet(_tmpLastMessageSnippet);
            final boolean _tmpRead;
            // Any nonzero integer reads as true, which matches the 1 or 0 that bind writes.
            _tmpRead = _cursor.getInt(_cursorIndexOfRead) != 0;
            _item.setRead(_tmpRead);
            final boolean _tmpFlagOffer;
            _tmpFlagOffer = _cursor.getInt(_cursorIndexOfFlagOffer) != 0;
            _item.setFlagOffer(_tmpFlagOffer);
            final boolean _tmpFlagSupport;
            _tmpFlagSupport = _cursor.getInt(_cursorIndexOfFlagSupport) != 0;
            _item.setFlagSupport(_tmpFlagSupport);
            final boolean _tmpFlagClosed;
            _tmpFlagClosed = _cursor.getInt(_cursorIndexOfFlagClosed) != 0;
            _item.setFlagClosed(_tmpFlagClosed);
            final boolean _tmpLocked;
            _tmpLocked = _cursor.getInt(_cursorIndexOfLocked) != 0;
            _item.setLocked(_tmpLocked);
            final boolean _tmpUserFlagActive;
            _tmpUserFlagActive = _cursor.getInt(_cursorIndexOfUserFlagActive) != 0;
            _item.setUserFlagActive(_tmpUserFlagActive);
            final boolean _tmpUserFlagFavorite;
            _tmpUserFlagFavorite = _cursor.getInt(_cursorIndexOfUserFlagFavorite) != 0;
            _item.setUserFlagFavorite(_tmpUserFlagFavorite);
            final boolean _tmpUserFlagDeleted;
            _tmpUserFlagDeleted = _cursor.getInt(_cursorIndexOfUserFlagDeleted) != 0;
            _item.setUserFlagDeleted(_tmpUserFlagDeleted);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            _item.setUserName(_tmpUserName);
            final int _tmpUnreadMessagesCount;
            _tmpUnreadMessagesCount = _cursor.getInt(_cursorIndexOfUnreadMessagesCount);
            _item.setUnreadMessagesCount(_tmpUnreadMessagesCount);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfToUser);
            // Text stored by userItemToString on insert is turned back into a user object by the
            // matching converter.
            _item.setToUser(UserItemConverter.fromUserItem(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfFromUser);
            _item.setFromUser(UserItemConverter.fromUserItem(_tmp_1));
            final Long _tmp_2;
            // isNull is checked first because getLong returns a primitive and cannot express NULL,
            // so a missing timestamp reaches DateConverter as null instead of as a number.
            if (_cursor.isNull(_cursorIndexOfLastMessageTimestamp)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfLastMessageTimestamp);
            }
            _item.setLastMessageTimestamp(DateConverter.fromTimestamp(_tmp_2));
            final Long _tmpOrderId;
            // The same null check applies here: a NULL orderId yields null, not a zero id.
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            _item.setOrderId(_tmpOrderId);
            final Long _tmpOfferId;
            if (_cursor.isNull(_cursorIndexOfOfferId)) {
              _tmpOfferId = null;
            } else {
              _tmpOfferId = _cursor.getLong(_cursorIndexOfOfferId);
            }
            _item.setOfferId(_tmpOfferId);
            final int _tmpCensorshipStatus;
            // Read as a primitive int with no null check, mirroring the primitive bind on insert.
            _tmpCensorshipStatus = _cursor.getInt(_cursorIndexOfCensorshipStatus);
            _item.setCensorshipStatus(_tmpCensorshipStatus);
            final String _tmpRequestId;
            _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            _item.setRequestId(_tmpRequestId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query statement when the garbage collector finalizes this callable,
      // not when a subscriber cancels, because the Flowable may re-run the query many times while
      // it lives.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Uses the same row mapping and the same open-first, newest-first ordering as getThreads, but
   * keeps only rows with flagSupport 1.
   */
  @Override
  public Flowable<List<ThreadItemNew>> getSupportThreads() {
    final String _sql = "SELECT * FROM threads WHERE flagSupport=1 ORDER BY flagClosed ASC, lastMessageTimestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This observer watches the whole `threads` table, so a write to a non-support row also
    // re-runs this query and emits an unchanged list.
    return RxRoom.createFlowable(__db, false, new String[]{"threads"}, new Callable<List<ThreadItemNew>>() {
      @Override
      public List<ThreadItemNew> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLastMessageSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageSnippet");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfFlagOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "flagOffer");
          final int _cursorIndexOfFlagSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "flagSupport");
          final int _cursorIndexOfFlagClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "flagClosed");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
          final int _cursorIndexOfUserFlagActive = CursorUtil.getColumnIndexOrThrow(_cursor, "userFlagActive");
          final int _cursorIndexOfUserFlagFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "userFlagFavorite");
          final int _cursorIndexOfUserFlagDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "userFlagDeleted");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfUnreadMessagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessagesCount");
          final int _cursorIndexOfToUser = CursorUtil.getColumnIndexOrThrow(_cursor, "toUser");
          final int _cursorIndexOfFromUser = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUser");
          final int _cursorIndexOfLastMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTimestamp");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offerId");
          final int _cursorIndexOfCensorshipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "censorshipStatus");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
          // Each run builds a new list of new items, so one emission never shares objects with an
          // earlier one.
          final List<ThreadItemNew> _result = new ArrayList<ThreadItemNew>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ThreadItemNew _item;
            _item = new ThreadItemNew();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpLastMessageSnippet;
            _tmpLastMessageSnippet = _cursor.getString(_cursorIndexOfLastMessageSnippet);
            _item.setLastMessageSnippet(_tmpLastMessageSnippet);
            final boolean _tmpRead;
            _tmpRead = _cursor.getInt(_cursorIndexOfRead) != 0;
            _item.setRead(_tmpRead);
            final boolean _tmpFlagOffer;
            _tmpFlagOffer = _cursor.getInt(_cursorIndexOfFlagOffer) != 0;
            _item.setFlagOffer(_tmpFlagOffer);
            final boolean _tmpFlagSupport;
            _tmpFlagSupport = _cursor.getInt(_cursorIndexOfFlagSupport) != 0;
            _item.setFlagSupport(_tmpFlagSupport);
            final boolean _tmpFlagClosed;
            _tmpFlagClosed = _cursor.getInt(_cursorIndexOfFlagClosed) != 0;
            _item.setFlagClosed(_tmpFlagClosed);
            final boolean _tmpLocked;
            _tmpLocked = _cursor.getInt(_cursorIndexOfLocked) != 0;
            _item.setLocked(_tmpLocked);
            final boolean _tmpUserFlagActive;
            _tmpUserFlagActive = _cursor.getInt(_cursorIndexOfUserFlagActive) != 0;
            _item.setUserFlagActive(_tmpUserFlagActive);
            final boolean _tmpUserFlagFavorite;
            _tmpUserFlagFavorite = _cursor.getInt(_cursorIndexOfUserFlagFavorite) != 0;
            _item.setUserFlagFavorite(_tmpUserFlagFavorite);
            final boolean _tmpUserFlagDeleted;
            _tmpUserFlagDeleted = _cursor.getInt(_cursorIndexOfUserFlagDeleted) != 0;
            _item.setUserFlagDeleted(_tmpUserFlagDeleted);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            _item.setUserName(_tmpUserName);
            final int _tmpUnreadMessagesCount;
            _tmpUnreadMessagesCount = _cursor.getInt(_cursorIndexOfUnreadMessagesCount);
            _item.setUnreadMessagesCount(_tmpUnreadMessagesCount);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfToUser);
            _item.setToUser(UserItemConverter.fromUserItem(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfFromUser);
            _item.setFromUser(UserItemConverter.fromUserItem(_tmp_1));
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLastMessageTimestamp)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfLastMessageTimestamp);
            }
            _item.setLastMessageTimestamp(DateConverter.fromTimestamp(_tmp_2));
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            _item.setOrderId(_tmpOrderId);
            final Long _tmpOfferId;
            if (_cursor.isNull(_cursorIndexOfOfferId)) {
              _tmpOfferId = null;
            } else {
              _tmpOfferId = _cursor.getLong(_cursorIndexOfOfferId);
            }
            _item.setOfferId(_tmpOfferId);
            final int _tmpCensorshipStatus;
            _tmpCensorshipStatus = _cursor.getInt(_cursorIndexOfCensorshipStatus);
            _item.setCensorshipStatus(_tmpCensorshipStatus);
            final String _tmpRequestId;
            _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            _item.setRequestId(_tmpRequestId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in getThreads, the statement stays acquired until this callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Keeps rows where flagOffer and userFlagActive are 1 and userFlagDeleted is 0, so a row with
   * flagOffer 1 and userFlagDeleted 1 is left out. Unlike the other two lists, this one does not
   * filter on flagSupport, so a row can appear here and in one of those lists as well.
   */
  @Override
  public Flowable<List<ThreadItemNew>> getOfferActiveThreads() {
    // The equality tests match because bind stores each flag as exactly 1 or 0. The ordering is
    // the same open-first, newest-first order as the other lists.
    final String _sql = "SELECT * FROM threads WHERE flagOffer=1 AND userFlagActive=1 AND userFlagDeleted=0 ORDER BY flagClosed ASC, lastMessageTimestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"threads"}, new Callable<List<ThreadItemNew>>() {
      @Override
      public List<ThreadItemNew> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLastMessageSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageSnippet");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfFlagOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "flagOffer");
          final int _cursorIndexOfFlagSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "flagSupport");
          final int _cursorIndexOfFlagClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "flagClosed");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
          final int _cursorIndexOfUserFlagActive = CursorUtil.getColumnIndexOrThrow(_cursor, "userFlagActive");
          final int _cursorIndexOfUserFlagFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "userFlagFavorite");
          final int _cursorIndexOfUserFlagDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "userFlagDeleted");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfUnreadMessagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessagesCount");
          final int _cursorIndexOfToUser = CursorUtil.getColumnIndexOrThrow(_cursor, "toUser");
          final int _cursorIndexOfFromUser = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUser");
          final int _cursorIndexOfLastMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTimestamp");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offerId");
          final int _cursorIndexOfCensorshipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "censorshipStatus");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
          final List<ThreadItemNew> _result = new ArrayList<ThreadItemNew>(_cursor.getCount());
          // SQLite has already filtered and sorted the rows, so this loop only maps them in cursor
          // order.
          while(_cursor.moveToNext()) {
            final ThreadItemNew _item;
            _item = new ThreadItemNew();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpLastMessageSnippet;
            _tmpLastMessageSnippet = _cursor.getString(_cursorIndexOfLastMessageSnippet);
            _item.setLastMessageSnippet(_tmpLastMessageSnippet);
            final boolean _tmpRead;
            _tmpRead = _cursor.getInt(_cursorIndexOfRead) != 0;
            _item.setRead(_tmpRead);
            final boolean _tmpFlagOffer;
            _tmpFlagOffer = _cursor.getInt(_cursorIndexOfFlagOffer) != 0;
            _item.setFlagOffer(_tmpFlagOffer);
            final boolean _tmpFlagSupport;
            _tmpFlagSupport = _cursor.getInt(_cursorIndexOfFlagSupport) != 0;
            _item.setFlagSupport(_tmpFlagSupport);
            final boolean _tmpFlagClosed;
            _tmpFlagClosed = _cursor.getInt(_cursorIndexOfFlagClosed) != 0;
            _item.setFlagClosed(_tmpFlagClosed);
            final boolean _tmpLocked;
            _tmpLocked = _cursor.getInt(_cursorIndexOfLocked) != 0;
            _item.setLocked(_tmpLocked);
            final boolean _tmpUserFlagActive;
            _tmpUserFlagActive = _cursor.getInt(_cursorIndexOfUserFlagActive) != 0;
            _item.setUserFlagActive(_tmpUserFlagActive);
            final boolean _tmpUserFlagFavorite;
            _tmpUserFlagFavorite = _cursor.getInt(_cursorIndexOfUserFlagFavorite) != 0;
            _item.setUserFlagFavorite(_tmpUserFlagFavorite);
            final boolean _tmpUserFlagDeleted;
            _tmpUserFlagDeleted = _cursor.getInt(_cursorIndexOfUserFlagDeleted) != 0;
            _item.setUserFlagDeleted(_tmpUserFlagDeleted);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            _item.setUserName(_tmpUserName);
            final int _tmpUnreadMessagesCount;
            _tmpUnreadMessagesCount = _cursor.getInt(_cursorIndexOfUnreadMessagesCount);
            _item.setUnreadMessagesCount(_tmpUnreadMessagesCount);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfToUser);
            _item.setToUser(UserItemConverter.fromUserItem(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfFromUser);
            _item.setFromUser(UserItemConverter.fromUserItem(_tmp_1));
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLastMessageTimestamp)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfLastMessageTimestamp);
            }
            _item.setLastMessageTimestamp(DateConverter.fromTimestamp(_tmp_2));
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            _item.setOrderId(_tmpOrderId);
            final Long _tmpOfferId;
            if (_cursor.isNull(_cursorIndexOfOfferId)) {
              _tmpOfferId = null;
            } else {
              _tmpOfferId = _cursor.getLong(_cursorIndexOfOfferId);
            }
            _item.setOfferId(_tmpOfferId);
            final int _tmpCensorshipStatus;
            _tmpCensorshipStatus = _cursor.getInt(_cursorIndexOfCensorshipStatus);
            _item.setCensorshipStatus(_tmpCensorshipStatus);
            final String _tmpRequestId;
            _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            _item.setRequestId(_tmpRequestId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up one thread by id and reads once per subscription. Unlike the list methods, it does
   * not watch the table, so later writes are not pushed to an existing subscriber.
   */
  @Override
  public Maybe<ThreadItemNew> getThread(final String threadId) {
    final String _sql = "SELECT * FROM threads WHERE id=?";
    // One bind slot is reserved for the id placeholder and filled right away, when getThread is
    // called, not when the Maybe is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and `id = NULL` is never true in SQL, so the lookup then finds no row
    // and the Maybe completes empty.
    if (threadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadId);
    }
    // Maybe.fromCallable treats a null return as empty completion, so a missing row produces
    // neither an item nor an error.
    return Maybe.fromCallable(new Callable<ThreadItemNew>() {
      @Override
      public ThreadItemNew call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLastMessageSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageSnippet");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfFlagOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "flagOffer");
          final int _cursorIndexOfFlagSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "flagSupport");
          final int _cursorIndexOfFlagClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "flagClosed");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
          final int _cursorIndexOfUserFlagActive = CursorUtil.getColumnIndexOrThrow(_cursor, "userFlagActive");
          final int _cursorIndexOfUserFlagFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "userFlagFavorite");
          final int _cursorIndexOfUserFlagDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "userFlagDeleted");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfUnreadMessagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessagesCount");
          final int _cursorIndexOfToUser = CursorUtil.getColumnIndexOrThrow(_cursor, "toUser");
          final int _cursorIndexOfFromUser = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUser");
          final int _cursorIndexOfLastMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTimestamp");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offerId");
          final int _cursorIndexOfCensorshipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "censorshipStatus");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
          final ThreadItemNew _result;
          // Only the first row is mapped; any further rows with the same id are ignored.
          if(_cursor.moveToFirst()) {
            _result = new ThreadItemNew();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpLastMessageSnippet;
            _tmpLastMessageSnippet = _cursor.getString(_cursorIndexOfLastMessageSnippet);
            _result.setLastMessageSnippet(_tmpLastMessageSnippet);
            final boolean _tmpRead;
            _tmpRead = _cursor.getInt(_cursorIndexOfRead) != 0;
            _result.setRead(_tmpRead);
            final boolean _tmpFlagOffer;
            _tmpFlagOffer = _cursor.getInt(_cursorIndexOfFlagOffer) != 0;
            _result.setFlagOffer(_tmpFlagOffer);
            final boolean _tmpFlagSupport;
            _tmpFlagSupport = _cursor.getInt(_cursorIndexOfFlagSupport) != 0;
            _result.setFlagSupport(_tmpFlagSupport);
            final boolean _tmpFlagClosed;
            _tmpFlagClosed = _cursor.getInt(_cursorIndexOfFlagClosed) != 0;
            _result.setFlagClosed(_tmpFlagClosed);
            final boolean _tmpLocked;
            _tmpLocked = _cursor.getInt(_cursorIndexOfLocked) != 0;
            _result.setLocked(_tmpLocked);
            final boolean _tmpUserFlagActive;
            _tmpUserFlagActive = _cursor.getInt(_cursorIndexOfUserFlagActive) != 0;
            _result.setUserFlagActive(_tmpUserFlagActive);
            final boolean _tmpUserFlagFavorite;
            _tmpUserFlagFavorite = _cursor.getInt(_cursorIndexOfUserFlagFavorite) != 0;
            _result.setUserFlagFavorite(_tmpUserFlagFavorite);
            final boolean _tmpUserFlagDeleted;
            _tmpUserFlagDeleted = _cursor.getInt(_cursorIndexOfUserFlagDeleted) != 0;
            _result.setUserFlagDeleted(_tmpUserFlagDeleted);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            _result.setUserName(_tmpUserName);
            final int _tmpUnreadMessagesCount;
            _tmpUnreadMessagesCount = _cursor.getInt(_cursorIndexOfUnreadMessagesCount);
            _result.setUnreadMessagesCount(_tmpUnreadMessagesCount);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfToUser);
            _result.setToUser(UserItemConverter.fromUserItem(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfFromUser);
            _result.setFromUser(UserItemConverter.fromUserItem(_tmp_1));
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLastMessageTimestamp)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfLastMessageTimestamp);
            }
            _result.setLastMessageTimestamp(DateConverter.fromTimestamp(_tmp_2));
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            _result.setOrderId(_tmpOrderId);
            final Long _tmpOfferId;
            if (_cursor.isNull(_cursorIndexOfOfferId)) {
              _tmpOfferId = null;
            } else {
              _tmpOfferId = _cursor.getLong(_cursorIndexOfOfferId);
            }
            _result.setOfferId(_tmpOfferId);
            final int _tmpCensorshipStatus;
            _tmpCensorshipStatus = _cursor.getInt(_cursorIndexOfCensorshipStatus);
            _result.setCensorshipStatus(_tmpCensorshipStatus);
            final String _tmpRequestId;
            _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            _result.setRequestId(_tmpRequestId);
          } else {
            // Reached when the cursor has no rows; returning null makes the Maybe complete without
            // a value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement is reused by every subscription to this Maybe until the callable is
      // finalized, and only then is it released.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
