/*
 * A Room DAO whose single insert writes a UserItemNew using the REPLACE conflict strategy.
 */
package ru.torvovio.app.room.messaging.threads;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

@Dao
public interface UsersDao
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUserItem(final UserItemNew userItem);
}
