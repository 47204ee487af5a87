/*
 * Room implementation of AddressesDao that turns Address objects into SQL for the addresses table
 * and back. The constructor prepares an insertion adapter and a deletion adapter on the shared
 * RoomDatabase. insert and delete wrap each adapter call in its own transaction, while getAddress
 * builds a bound query and defers running it to a Maybe. Columns are bound by position in insert
 * and delete, and read back by name in getAddress.
 */
package ru.torvovio.app.room.addresses;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;

import java.util.concurrent.Callable;

import ru.torvovio.app.utils.geo.GeoPoint;

@SuppressWarnings("unchecked")
public final class AddressesDao_Impl implements AddressesDao
{
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Address> __insertionAdapterOfAddress;

    private final EntityDeletionOrUpdateAdapter<Address> __deletionAdapterOfAddress;

    public AddressesDao_Impl(RoomDatabase __db)
    {
        this.__db = __db;
        this.__insertionAdapterOfAddress = new EntityInsertionAdapter<Address>(__db)
        {
            @Override
            public String createQuery()
            {
                // OR REPLACE means inserting an address at coordinates already stored overwrites
                // that row instead of failing.
                return "INSERT OR REPLACE INTO `addresses` " +
                    "(`address`,`locality_name`,`full_address`,`latitude`,`longitude`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Address value)
            {
                // Placeholder order follows the column list above: 1 address, 2 locality_name, 3
                // full_address, 4 latitude, 5 longitude; any null field is written as SQL NULL.
                if (value.getAddress() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAddress());
                }

                if (value.getLocalityName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getLocalityName());
                }

                if (value.getFullAddress() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFullAddress());
                }

                final GeoPoint _tmpGeoPoint = value.getGeoPoint();
                if (_tmpGeoPoint != null) {
                    stmt.bindDouble(4, _tmpGeoPoint.getLatitude());
                    stmt.bindDouble(5, _tmpGeoPoint.getLongitude());
                } else {
                    stmt.bindNull(4);
                    stmt.bindNull(5);
                }
            }
        };
        this.__deletionAdapterOfAddress = new EntityDeletionOrUpdateAdapter<Address>(__db)
        {
            @Override
            public String createQuery()
            {
                // Matches rows by exact equality of the two doubles, the same key the insert
                // replaces on.
                return "DELETE FROM `addresses` WHERE `latitude` = ? AND `longitude` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Address value)
            {
                final GeoPoint _tmpGeoPoint = value.getGeoPoint();
                if (_tmpGeoPoint != null) {
                    stmt.bindDouble(1, _tmpGeoPoint.getLatitude());
                    stmt.bindDouble(2, _tmpGeoPoint.getLongitude());
                } else {
                    stmt.bindNull(1);
                    stmt.bindNull(2);
                }
            }
        };
    }

    @Override
    public void insert(final Address address)
    {
        // Begin, mark successful, then end in finally: if the adapter throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAddress.insert(address);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final Address address)
    {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfAddress.handle(address);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Maybe<Address> getAddress(final double latitude, final double longitude)
    {
        final String _sql = "SELECT * FROM addresses WHERE latitude=? AND longitude=? LIMIT 1";
        // Acquires a pooled statement with two argument slots; the values are bound now, so every
        // later subscription reuses them.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindDouble(_argIndex, latitude);
        _argIndex = 2;
        _statement.bindDouble(_argIndex, longitude);
        // Nothing touches the database until the Maybe is subscribed, and each subscription
        // re-runs the query on the subscribing thread.
        return Maybe.fromCallable(new Callable<Address>()
        {
            @SuppressLint("Range")
            @Override
            public Address call() throws Exception
            {
                final Cursor _cursor = DBUtil.query(AddressesDao_Impl.this.__db, _statement,
                    false, null);
                try {
                    // Column positions are looked up by name, so they do not depend on the SELECT
                    // * column order; a missing column throws.
                    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    final int _cursorIndexOfLocalityName = CursorUtil.getColumnIndexOrThrow(_cursor, "locality_name");
                    final int _cursorIndexOfFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "full_address");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final Address _result;
                    // Only the first row is read. Example: a lookup at 10.5, 20.25 finds a row
                    // only if both stored doubles are exactly equal; otherwise moveToFirst fails,
                    // null is returned and the Maybe completes empty.
                    if (_cursor.moveToFirst()) {
                        final String _tmpLocalityName;
                        _tmpLocalityName = _cursor.getString(_cursorIndexOfLocalityName);
                        final String _tmpFullAddress;
                        _tmpFullAddress = _cursor.getString(_cursorIndexOfFullAddress);
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        final GeoPoint _tmpGeoPoint = new GeoPoint(_tmpLatitude, _tmpLongitude);
                        _result = new Address(_tmpGeoPoint, _tmpFullAddress, _tmpLocalityName);
                        final String _tmpAddress;
                        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        // Overwrites the short address the constructor derived from full_address
                        // with the value stored in the row, so what was saved is what is returned.
                        _result.setAddress(_tmpAddress);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup throws.
                    _cursor.close();
                }
            }

            @Override
            public void finalize()
            {
                // The statement is released only when the callable is collected, not after each
                // query, because later subscriptions bind and run it again.
                _statement.release();
            }
        });
    }
}
