/*
 * Room implementation of BudgetCategoryDao for the budget_categories table. The constructor
 * prepares three reusable pieces on the shared RoomDatabase: an insert-or-replace adapter, a
 * delete-by-id adapter and a shared delete-all statement. Each write method runs its statement
 * inside its own transaction. getBudgetCategories returns LiveData that re-runs the SELECT
 * whenever Room reports a change to the table. Booleans are stored as 0 or 1 and the two budget
 * limits as nullable doubles, and the read path reverses both conversions.
 */
package ru.torvovio.app.room.budget;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class BudgetCategoryDao_Impl implements BudgetCategoryDao
{
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<BudgetCategory> __insertionAdapterOfBudgetCategory;

    private final EntityDeletionOrUpdateAdapter<BudgetCategory> __deletionAdapterOfBudgetCategory;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public BudgetCategoryDao_Impl(RoomDatabase __db)
    {
        this.__db = __db;
        this.__insertionAdapterOfBudgetCategory = new EntityInsertionAdapter<BudgetCategory>(__db)
        {
            @Override
            public String createQuery()
            {
                // Replace on conflict means inserting a category whose key already exists
                // overwrites the stored row instead of throwing.
                return "INSERT OR REPLACE INTO `budget_categories` " +
                    "(`id`,`title`,`details`,`weight`,`is_major`," +
                    "`cost`,`min_budget`,`max_budget`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BudgetCategory value)
            {
                // Placeholders follow the column list: 1 id, 2 title, 3 details, 4 weight, 5
                // is_major, 6 cost, 7 min_budget, 8 max_budget. The id is always bound, so the
                // caller's id value is the one written.
                stmt.bindLong(1, value.getId());
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getDetails() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDetails());
                }
                stmt.bindLong(4, value.getWeight());
                final int _tmp;
                // SQLite has no boolean type, so true is stored as 1 and false as 0; the read path
                // maps any nonzero value back to true.
                _tmp = value.isMajor() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                // cost is written as text, unlike the two budget limits that follow.
                if (value.getCost() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCost());
                }
                // A null limit becomes SQL NULL rather than zero, so absent and zero budgets stay
                // distinct.
                if (value.getMinBudget() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindDouble(7, value.getMinBudget());
                }
                if (value.getMaxBudget() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindDouble(8, value.getMaxBudget());
                }
            }
        };
        this.__deletionAdapterOfBudgetCategory = new EntityDeletionOrUpdateAdapter<BudgetCategory>(__db)
        {
            @Override
            public String createQuery()
            {
                // Only the id is bound, so the other fields of the passed category do not affect
                // which row is deleted.
                return "DELETE FROM `budget_categories` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BudgetCategory value)
            {
                stmt.bindLong(1, value.getId());
            }
        };
        // One compiled DELETE shared across calls; acquire and release hand it out and take it
        // back.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db)
        {
            @Override
            public String createQuery()
            {
                final String _query = "DELETE FROM budget_categories";
                return _query;
            }
        };
    }

    @Override
    public void insert(final BudgetCategory budgetCategory)
    {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfBudgetCategory.insert(budgetCategory);
            // Reached only if the insert did not throw; when it is skipped, endTransaction rolls
            // back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<BudgetCategory> budgetCategories)
    {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list goes into one transaction, so if any row fails none of the list is
            // kept. An empty list commits with no rows written.
            __insertionAdapterOfBudgetCategory.insert(budgetCategories);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final BudgetCategory budgetCategory)
    {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfBudgetCategory.handle(budgetCategory);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll()
    {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction starts and released in finally after it ends, so the
        // shared statement goes back for reuse whether or not the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Deletes every row in one statement; on an empty table it changes nothing and still
            // commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public LiveData<List<BudgetCategory>> getBudgetCategories()
    {
        final String _sql = "SELECT * FROM budget_categories";
        // Acquired once and kept for the LiveData's whole life, because each table change re-runs
        // the same statement; it is released only when the callable is collected.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The invalidation tracker watches budget_categories, and while the LiveData is active
        // every committed change to that table re-runs call() and posts a fresh list. The false
        // flag means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] {"budget_categories"},
            false, new Callable<List<BudgetCategory>>()
        {
            @SuppressLint("Range")
            @Override
            public List<BudgetCategory> call() throws Exception
            {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are resolved by column name on each run, so the mapping does not
                    // depend on the table's column order; a missing column throws.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
                    final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
                    final int _cursorIndexOfIsMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "is_major");
                    final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
                    final int _cursorIndexOfMinBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "min_budget");
                    final int _cursorIndexOfMaxBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "max_budget");
                    // Every row is mapped. An empty table emits an empty list, not null.
                    final List<BudgetCategory> _result = new ArrayList<BudgetCategory>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final BudgetCategory _item = new BudgetCategory();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _item.setTitle(_tmpTitle);
                        final String _tmpDetails;
                        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
                        _item.setDetails(_tmpDetails);
                        final int _tmpWeight;
                        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
                        _item.setWeight(_tmpWeight);
                        final boolean _tmpIsMajor;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsMajor);
                        _tmpIsMajor = _tmp != 0;
                        _item.setMajor(_tmpIsMajor);
                        final String _tmpCost;
                        _tmpCost = _cursor.getString(_cursorIndexOfCost);
                        _item.setCost(_tmpCost);
                        final Double _tmpMinBudget;
                        // Checking isNull first keeps a stored NULL as a null Double instead of
                        // relying on what getDouble returns for NULL. Example: a row with
                        // min_budget NULL and max_budget 500 yields min null and max 500.0.
                        if (_cursor.isNull(_cursorIndexOfMinBudget)) {
                            _tmpMinBudget = null;
                        } else {
                            _tmpMinBudget = _cursor.getDouble(_cursorIndexOfMinBudget);
                        }
                        _item.setMinBudget(_tmpMinBudget);
                        final Double _tmpMaxBudget;
                        if (_cursor.isNull(_cursorIndexOfMaxBudget)) {
                            _tmpMaxBudget = null;
                        } else {
                            _tmpMaxBudget = _cursor.getDouble(_cursorIndexOfMaxBudget);
                        }
                        _item.setMaxBudget(_tmpMaxBudget);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize()
            {
                _statement.release();
            }
        });
    }
}
