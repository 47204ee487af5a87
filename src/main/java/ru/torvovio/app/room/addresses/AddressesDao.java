/*
 * Room data access contract for cached addresses: a replace-on-conflict insert, delete by entity,
 * and a lookup by exact coordinates that yields an empty Maybe when no row matches.
 */
package ru.torvovio.app.room.addresses;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Maybe;

@Dao
public interface AddressesDao
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Address address);

    @Query("SELECT * FROM addresses WHERE latitude=:latitude AND longitude=:longitude LIMIT 1")
    Maybe<Address> getAddress(double latitude, double longitude);

    @Delete
    void delete(Address address);
}
