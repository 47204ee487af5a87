/*
 * Implements the work-category DAO over Room's work_categories table, with columns id, title and
 * is_empty. The constructor prepares one insertion adapter, one entity-deletion adapter and two
 * shared statements on the given RoomDatabase. Each write method wraps its statement in
 * begin/setTransactionSuccessful/endTransaction, so an exception rolls the write back.
 * getWorkCategories returns a Flowable that re-runs its query whenever Room reports a change to
 * work_categories.
 */
package ru.torvovio.app.room.workcategories;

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

import ru.torvovio.app.database.WorkCategoryItem;

@SuppressWarnings("unchecked")
public final class WorkCategoryDao_Impl implements WorkCategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WorkCategoryItem> __insertionAdapterOfWorkCategoryItem;

  private final EntityDeletionOrUpdateAdapter<WorkCategoryItem> __deletionAdapterOfWorkCategoryItem;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WorkCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means an item whose id already exists overwrites that row instead of
    // failing, so insert and insertAll also serve as update.
    this.__insertionAdapterOfWorkCategoryItem = new EntityInsertionAdapter<WorkCategoryItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `work_categories` (`id`,`title`,`is_empty`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkCategoryItem value) {
        stmt.bindLong(1, value.getId());
        // A null title is written as SQL NULL, because bindString does not accept null.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        final int _tmp;
        // SQLite has no boolean type, so isEmpty is stored as 1 or 0, and the reader in
        // getWorkCategories turns any non-zero value back into true.
        _tmp = value.isEmpty() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    this.__deletionAdapterOfWorkCategoryItem = new EntityDeletionOrUpdateAdapter<WorkCategoryItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `work_categories` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkCategoryItem value) {
        // Only the id is bound, so deleting an entity removes its row by key whatever its title or
        // flag hold.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM work_categories WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM work_categories";
        return _query;
      }
    };
  }

  @Override
  public void insert(final WorkCategoryItem workCategory) {
    // setTransactionSuccessful is reached only if the insert returns normally; otherwise
    // endTransaction in finally rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWorkCategoryItem.insert(workCategory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final WorkCategoryItem workCategory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfWorkCategoryItem.handle(workCategory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls; it must be given back with release, which the
    // finally block does after the transaction ends, even if the delete throws.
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
  public void insertAll(final List<? extends WorkCategoryItem> workCategories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go in within one transaction, so a failure partway through leaves none of the
      // list written.
      __insertionAdapterOfWorkCategoryItem.insert(workCategories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Without a WHERE clause this removes every row; the Flowable from getWorkCategories will then
    // emit an empty list.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flowable<List<WorkCategoryItem>> getWorkCategories() {
    // Rows come back sorted by title; the query has no bind arguments, hence the 0 passed to
    // acquire.
    final String _sql = "SELECT * FROM work_categories ORDER BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flowable re-runs call() each time the work_categories table is invalidated, so
    // subscribers get a fresh full list after every insert or delete.
    return RxRoom.createFlowable(__db, false, new String[]{"work_categories"}, new Callable<List<WorkCategoryItem>>() {
      @Override
      protected void finalize() {
        // The query object lives as long as the callable, which may run many times, so it is
        // released only when the callable is finalized rather than after each query.
        _statement.release();
      }

      @Override
      public List<WorkCategoryItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIsEmpty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_empty");
          // The list is sized from the cursor count to avoid regrowth; each row becomes a new
          // WorkCategoryItem filled through its setters.
          final List<WorkCategoryItem> _result = new ArrayList<WorkCategoryItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkCategoryItem _item;
            _item = new WorkCategoryItem();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final boolean _tmpIsEmpty;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEmpty);
            _tmpIsEmpty = _tmp != 0;
            _item.setEmpty(_tmpIsEmpty);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if reading a column throws, but the query object stays open
          // for the next emission.
          _cursor.close();
        }
      }
    });
  }
}
