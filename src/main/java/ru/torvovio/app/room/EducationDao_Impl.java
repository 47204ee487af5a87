/*
 * Carries out EducationDao on Room's database. insert and delete run the prepared adapters inside
 * a transaction. getEducation wraps a cursor read in a Flowable that Room re-runs whenever the
 * educations table is written. The insertion adapter binds all eight columns, while the deletion
 * adapter binds only id, and rows read back are mapped column by column into new Education
 * objects.
 */
package ru.torvovio.app.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.torvovio.app.database.Education;

@SuppressWarnings("unchecked")
public final class EducationDao_Impl implements EducationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Education> __insertionAdapterOfEducation;

  private final EntityDeletionOrUpdateAdapter<Education> __deletionAdapterOfEducation;

  public EducationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEducation = new EntityInsertionAdapter<Education>(__db) {
      @Override
      public String createQuery() {
        // There are eight placeholders, bound by index in bind below; the column list and the bind
        // order must stay in step.
        return "INSERT OR REPLACE INTO `educations` (`id`,`city`,`occupation`,`type_name`,`university`,`graduate_year`,`moderation_reason`,`moderation_status`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Education value) {
        stmt.bindLong(1, value.getId());
        // Text fields may be null and are written as SQL NULL; id, graduate year and status are
        // bound as numbers with no null check.
        if (value.getCity() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCity());
        }
        if (value.getOccupation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOccupation());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTypeName());
        }
        if (value.getUniversity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUniversity());
        }
        stmt.bindLong(6, value.getGraduateYear());
        if (value.getModerationReason() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getModerationReason());
        }
        stmt.bindLong(8, value.getModerationStatus());
      }
    };
    this.__deletionAdapterOfEducation = new EntityDeletionOrUpdateAdapter<Education>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id only: the other fields of the passed Education are ignored, and an id with
        // no row deletes nothing without error.
        return "DELETE FROM `educations` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Education value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(final Education education) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if insert returns; if insert throws, endTransaction
    // in finally rolls the write back.
    __db.beginTransaction();
    try {
      // With REPLACE, an existing row with the same id is dropped and this one is written in its
      // place.
      __insertionAdapterOfEducation.insert(education);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Education education) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEducation.handle(education);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<Education>> getEducation() {
    final String _sql = "SELECT * FROM educations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query does not run in a transaction. The array lists the tables whose
    // changes make the Flowable query again and emit a fresh list.
    return RxRoom.createFlowable(__db, false, new String[]{"educations"}, new Callable<List<Education>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Education> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if the result set lacks that column, so a schema missing one of
          // these fails on the first read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfOccupation = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_name");
          final int _cursorIndexOfUniversity = CursorUtil.getColumnIndexOrThrow(_cursor, "university");
          final int _cursorIndexOfGraduateYear = CursorUtil.getColumnIndexOrThrow(_cursor, "graduate_year");
          final int _cursorIndexOfModerationReason = CursorUtil.getColumnIndexOrThrow(_cursor, "moderation_reason");
          final int _cursorIndexOfModerationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "moderation_status");
          final List<Education> _result = new ArrayList<Education>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Education _item = new Education();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            // NULL text columns come back as null strings; the order of the setters does not
            // matter, since each reads its own index.
            _item.setCity(_cursor.getString(_cursorIndexOfCity));
            _item.setOccupation(_cursor.getString(_cursorIndexOfOccupation));
            _item.setTypeName(_cursor.getString(_cursorIndexOfTypeName));
            _item.setUniversity(_cursor.getString(_cursorIndexOfUniversity));
            _item.setGraduateYear(_cursor.getInt(_cursorIndexOfGraduateYear));
            _item.setModerationReason(_cursor.getString(_cursorIndexOfModerationReason));
            _item.setModerationStatus(_cursor.getInt(_cursorIndexOfModerationStatus));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so a failing lookup or setter does not leak the cursor.
          _cursor.close();
        }
      }
    });
  }
}
