/*
 * Room queries over the threads table that ThreadsRepository calls: a lookup by id, three list
 * streams split by the support, offer, active and deleted flags, inserts that replace rows with
 * the same id, and a full delete.
 */
package ru.torvovio.app.room.messaging.threads;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

@Dao
public interface ThreadsDao
{
    /**
     * Completes empty, with no error, when no row has that id.
     */
    @Query("SELECT * FROM threads WHERE id=:threadId")
    Maybe<ThreadItemNew> getThread(final String threadId);

    /**
     * Open threads (flagClosed 0) come before closed ones, newest last message first within each
     * group; Room re-emits the list whenever the table changes.
     */
    @Query("SELECT * FROM threads WHERE flagSupport=0 ORDER BY flagClosed ASC, lastMessageTimestamp DESC")
    Flowable<List<ThreadItemNew>> getThreads();

    @Query("SELECT * FROM threads WHERE flagSupport=1 ORDER BY flagClosed ASC, lastMessageTimestamp DESC")
    Flowable<List<ThreadItemNew>> getSupportThreads();

    @Query("SELECT * FROM threads WHERE flagOffer=1 AND userFlagActive=1 AND userFlagDeleted=0 ORDER BY flagClosed ASC, lastMessageTimestamp DESC")
    Flowable<List<ThreadItemNew>> getOfferActiveThreads();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertThread(final ThreadItemNew threadItem);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertThreads(final List<ThreadItemNew> threadsList);

    @Query("DELETE FROM threads")
    void deleteAll();
}
