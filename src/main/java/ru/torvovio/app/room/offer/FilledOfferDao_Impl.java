/*
 * Implements FilledOfferDao over the filled_offers table. A FilledOfferItemNew is written as a
 * full row, deleted either by its own orderId or by a bare orderId, and read back into a new
 * instance. The constructor builds an insertion adapter, a deletion adapter and a prepared delete
 * statement on the shared database, and the write methods run them inside their own transactions.
 * The read binds its argument right away but queries only when the returned Maybe is subscribed.
 * Booleans are stored as 0 or 1, and nullable numbers and strings are stored as NULL.
 */
package ru.torvovio.app.room.offer;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FilledOfferDao_Impl implements FilledOfferDao {
  // The shared Room database; every method opens its transactions or runs its queries through it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FilledOfferItemNew> __insertionAdapterOfFilledOfferItemNew;

  private final EntityDeletionOrUpdateAdapter<FilledOfferItemNew> __deletionAdapterOfFilledOfferItemNew;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFilledOfferItem;

  public FilledOfferDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in this INSERT fixes the bind indexes below, running from 1 for orderId to
    // 19 for balanceId. A new column must be added at the same position in both places. OR REPLACE
    // overwrites the existing row whose key clashes.
    this.__insertionAdapterOfFilledOfferItemNew = new EntityInsertionAdapter<FilledOfferItemNew>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `filled_offers` (`orderId`,`minPrice`,`maxPrice`,`comingDatesJson`,`lastAccess`,`isQuickViewNeeded`,`isComingAndMeasureNeeded`,`isBudgetingNeeded`,`budgetingDaysOption`,`isPrepayForServices`,`isPrepayForMaterials`,`comingTerms`,`isComingPaid`,`comingPrice`,`workDaysMin`,`workDaysMax`,`additionalInfo`,`contactId`,`balanceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilledOfferItemNew value) {
        stmt.bindLong(1, value.getOrderId());
        // Boxed nullable values bind NULL when absent; unboxing a null Long for bindLong would
        // throw a NullPointerException.
        if (value.getMinPrice() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getMinPrice());
        }
        if (value.getMaxPrice() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getMaxPrice());
        }
        if (value.getComingDatesJson() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getComingDatesJson());
        }
        stmt.bindLong(5, value.getLastAccess());
        // Booleans are stored as integers, true as 1 and false as 0; the reader later turns any
        // non-zero value back into true.
        final int _tmp;
        _tmp = value.isQuickViewNeeded() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isComingAndMeasureNeeded() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isBudgetingNeeded() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        // budgetingDaysOption, comingTerms and lastAccess are bound without a null check because
        // their getters return primitives.
        stmt.bindLong(9, value.getBudgetingDaysOption());
        final int _tmp_3;
        _tmp_3 = value.isPrepayForServices() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isPrepayForMaterials() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        stmt.bindLong(12, value.getComingTerms());
        final int _tmp_5;
        _tmp_5 = value.isComingPaid() ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        if (value.getComingPrice() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getComingPrice());
        }
        if (value.getWorkDaysMin() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getWorkDaysMin());
        }
        if (value.getWorkDaysMax() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getWorkDaysMax());
        }
        if (value.getAdditionalInfo() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAdditionalInfo());
        }
        if (value.getContactId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getContactId());
        }
        if (value.getBalanceId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getBalanceId());
        }
      }
    };
    // Deletes by orderId alone, so every other field of the passed item is ignored. An item whose
    // orderId matches no row deletes nothing.
    this.__deletionAdapterOfFilledOfferItemNew = new EntityDeletionOrUpdateAdapter<FilledOfferItemNew>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `filled_offers` WHERE `orderId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilledOfferItemNew value) {
        stmt.bindLong(1, value.getOrderId());
      }
    };
    // Runs the same DELETE as the deletion adapter, but is bound from a bare id, so callers need
    // no item instance.
    this.__preparedStmtOfDeleteFilledOfferItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM filled_offers WHERE orderId=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final FilledOfferItemNew filledOfferItem) {
    // Rejects calls made from inside a suspending transaction before any database work begins.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back, so a
      // partial write never remains.
      __insertionAdapterOfFilledOfferItemNew.insert(filledOfferItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FilledOfferItemNew filledOfferItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the item's orderId into the adapter's DELETE and executes it.
      __deletionAdapterOfFilledOfferItemNew.handle(filledOfferItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFilledOfferItem(final long orderId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFilledOfferItem.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction starts. The statement is released in finally, after
    // endTransaction, so a failed delete still hands it back for reuse.
    _stmt.bindLong(_argIndex, orderId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFilledOfferItem.release(_stmt);
    }
  }

  @Override
  public Maybe<FilledOfferItemNew> getFilledOfferItem(final long orderId) {
    final String _sql = "SELECT * FROM filled_offers WHERE orderId=?";
    // A pooled query with one argument slot, bound here. The Callable keeps it, and only finalize
    // releases it, so every subscription to the returned Maybe reruns the same bound query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, orderId);
    // No database work happens until subscription, and the query runs on whatever thread
    // subscribes. A null from the callable makes the Maybe complete empty instead of emitting an
    // item.
    return Maybe.fromCallable(new Callable<FilledOfferItemNew>() {
      @Override
      public FilledOfferItemNew call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the column order of SELECT * does not matter; a missing
          // column throws before any row is read.
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfMinPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "minPrice");
          final int _cursorIndexOfMaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPrice");
          final int _cursorIndexOfComingDatesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "comingDatesJson");
          final int _cursorIndexOfLastAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAccess");
          final int _cursorIndexOfIsQuickViewNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "isQuickViewNeeded");
          final int _cursorIndexOfIsComingAndMeasureNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "isComingAndMeasureNeeded");
          final int _cursorIndexOfIsBudgetingNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "isBudgetingNeeded");
          final int _cursorIndexOfBudgetingDaysOption = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetingDaysOption");
          final int _cursorIndexOfIsPrepayForServices = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrepayForServices");
          final int _cursorIndexOfIsPrepayForMaterials = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrepayForMaterials");
          final int _cursorIndexOfComingTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "comingTerms");
          final int _cursorIndexOfIsComingPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "isComingPaid");
          final int _cursorIndexOfComingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "comingPrice");
          final int _cursorIndexOfWorkDaysMin = CursorUtil.getColumnIndexOrThrow(_cursor, "workDaysMin");
          final int _cursorIndexOfWorkDaysMax = CursorUtil.getColumnIndexOrThrow(_cursor, "workDaysMax");
          final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalInfo");
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
          final int _cursorIndexOfBalanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "balanceId");
          final FilledOfferItemNew _result;
          // Only the first row is read. When there is no row, the result stays null and the Maybe
          // completes empty.
          if (_cursor.moveToFirst()) {
            _result = new FilledOfferItemNew();
            final long _tmpOrderId;
            _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            _result.setOrderId(_tmpOrderId);
            final Long _tmpMinPrice;
            // getLong cannot report NULL, so isNull is checked first; this keeps a missing price
            // as null rather than turning it into 0.
            if (_cursor.isNull(_cursorIndexOfMinPrice)) {
              _tmpMinPrice = null;
            } else {
              _tmpMinPrice = _cursor.getLong(_cursorIndexOfMinPrice);
            }
            _result.setMinPrice(_tmpMinPrice);
            final Long _tmpMaxPrice;
            if (_cursor.isNull(_cursorIndexOfMaxPrice)) {
              _tmpMaxPrice = null;
            } else {
              _tmpMaxPrice = _cursor.getLong(_cursorIndexOfMaxPrice);
            }
            _result.setMaxPrice(_tmpMaxPrice);
            final String _tmpComingDatesJson;
            // String columns are read straight from the cursor, with no separate isNull check.
            _tmpComingDatesJson = _cursor.getString(_cursorIndexOfComingDatesJson);
            _result.setComingDatesJson(_tmpComingDatesJson);
            final long _tmpLastAccess;
            _tmpLastAccess = _cursor.getLong(_cursorIndexOfLastAccess);
            _result.setLastAccess(_tmpLastAccess);
            final boolean _tmpIsQuickViewNeeded;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsQuickViewNeeded);
            // Any non-zero integer reads as true; for example, 1 or 2 give true and 0 gives false.
            _tmpIsQuickViewNeeded = _tmp != 0;
            _result.setQuickViewNeeded(_tmpIsQuickViewNeeded);
            final boolean _tmpIsComingAndMeasureNeeded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsComingAndMeasureNeeded);
            _tmpIsComingAndMeasureNeeded = _tmp_1 != 0;
            _result.setComingAndMeasureNeeded(_tmpIsComingAndMeasureNeeded);
            final boolean _tmpIsBudgetingNeeded;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBudgetingNeeded);
            _tmpIsBudgetingNeeded = _tmp_2 != 0;
            _result.setBudgetingNeeded(_tmpIsBudgetingNeeded);
            final int _tmpBudgetingDaysOption;
            // A primitive column is read without a null check, matching how the insert binds it.
            _tmpBudgetingDaysOption = _cursor.getInt(_cursorIndexOfBudgetingDaysOption);
            _result.setBudgetingDaysOption(_tmpBudgetingDaysOption);
            final boolean _tmpIsPrepayForServices;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPrepayForServices);
            _tmpIsPrepayForServices = _tmp_3 != 0;
            _result.setPrepayForServices(_tmpIsPrepayForServices);
            final boolean _tmpIsPrepayForMaterials;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsPrepayForMaterials);
            _tmpIsPrepayForMaterials = _tmp_4 != 0;
            _result.setPrepayForMaterials(_tmpIsPrepayForMaterials);
            final long _tmpComingTerms;
            _tmpComingTerms = _cursor.getLong(_cursorIndexOfComingTerms);
            _result.setComingTerms(_tmpComingTerms);
            final boolean _tmpIsComingPaid;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsComingPaid);
            _tmpIsComingPaid = _tmp_5 != 0;
            _result.setComingPaid(_tmpIsComingPaid);
            final Long _tmpComingPrice;
            if (_cursor.isNull(_cursorIndexOfComingPrice)) {
              _tmpComingPrice = null;
            } else {
              _tmpComingPrice = _cursor.getLong(_cursorIndexOfComingPrice);
            }
            _result.setComingPrice(_tmpComingPrice);
            final Long _tmpWorkDaysMin;
            if (_cursor.isNull(_cursorIndexOfWorkDaysMin)) {
              _tmpWorkDaysMin = null;
            } else {
              _tmpWorkDaysMin = _cursor.getLong(_cursorIndexOfWorkDaysMin);
            }
            _result.setWorkDaysMin(_tmpWorkDaysMin);
            final Long _tmpWorkDaysMax;
            if (_cursor.isNull(_cursorIndexOfWorkDaysMax)) {
              _tmpWorkDaysMax = null;
            } else {
              _tmpWorkDaysMax = _cursor.getLong(_cursorIndexOfWorkDaysMax);
            }
            _result.setWorkDaysMax(_tmpWorkDaysMax);
            final String _tmpAdditionalInfo;
            _tmpAdditionalInfo = _cursor.getString(_cursorIndexOfAdditionalInfo);
            _result.setAdditionalInfo(_tmpAdditionalInfo);
            final Long _tmpContactId;
            if (_cursor.isNull(_cursorIndexOfContactId)) {
              _tmpContactId = null;
            } else {
              _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
            }
            _result.setContactId(_tmpContactId);
            final Long _tmpBalanceId;
            if (_cursor.isNull(_cursorIndexOfBalanceId)) {
              _tmpBalanceId = null;
            } else {
              _tmpBalanceId = _cursor.getLong(_cursorIndexOfBalanceId);
            }
            _result.setBalanceId(_tmpBalanceId);
          } else {
            _result = null;
          }
          // The finally block runs even when the method returns from inside try or a column lookup
          // throws, so the cursor is always closed.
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
}
