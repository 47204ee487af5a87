/*
 * A singleton that reads and writes threads through the DAO obtained from PersistentRoomDb.
 * getThreads picks a DAO stream by thread type; for the two MY_ types, it filters each emitted
 * list in memory by comparing the sender's id with the current user's id. Writes are wrapped in
 * Completables that run the DAO call only when subscribed. updateThreadLastMessage chains a
 * lookup, an in-place edit and a replacing insert.
 */
package ru.torvovio.app.room.messaging.threads;

import androidx.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.reactivestreams.Publisher;

import ru.torvovio.app.database.TorvovioDatabase;
import ru.torvovio.app.room.PersistentRoomDb;
import ru.torvovio.app.utils.StringUtils;

@Singleton
public class ThreadsRepository
{
    @NonNull
    private PersistentRoomDb persistentRoomDb;

    @Inject
    public ThreadsRepository(@NonNull PersistentRoomDb persistentRoomDb)
    {
        this.persistentRoomDb = persistentRoomDb;
    }

    /**
     * Requires every thread to carry a non-null fromUser.
     */
    private static boolean isNotFromUser(long userId, ThreadItemNew i) throws Exception
    {
        return i.getFromUser().getId() != userId;
    }

    // keeps only the threads started by other users
    private static Publisher<List<ThreadItemNew>> mapToCustomerThreads(final long userId, final List<ThreadItemNew> threads) throws Exception
    {
        // Rebuilds the list for each emission; for example, with userId 7 and senders 7, 3 and 7,
        // only the thread from 3 remains.
        return Flowable.fromIterable(threads)
                .filter(thread -> isNotFromUser(userId, thread))
                .toList()
                .toFlowable();
    }

    private static boolean isFromUser(long userId, ThreadItemNew i) throws Exception
    {
        return i.getFromUser().getId() == userId;
    }

    // keeps only the threads started by the given user
    private static Publisher<List<ThreadItemNew>> mapToContractorThreads(final long userId, final List<ThreadItemNew> threads) throws Exception
    {
        // For the same senders 7, 3 and 7 with userId 7, this keeps the two threads from 7, so the
        // two filters split each list between them.
        return Flowable.fromIterable(threads)
                .filter(thread -> isFromUser(userId, thread))
                .toList()
                .toFlowable();
    }

    public Maybe<ThreadItemNew> getThread(@NonNull String threadId)
    {
        return persistentRoomDb.getThreadsDao().getThread(threadId);
    }

    /**
     * MY_CUSTOMERS and MY_CONTRACTORS both start from the non-support list, so support threads
     * never appear in them. ACTIVE ignores currentUserId, and any other type falls through to the
     * support list.
     */
    public Flowable<List<ThreadItemNew>> getThreads(TorvovioDatabase.ThreadType type, long currentUserId)
    {
        switch (type)
        {
            case ACTIVE:
                return persistentRoomDb.getThreadsDao().getOfferActiveThreads();
            case MY_CUSTOMERS:
                return persistentRoomDb.getThreadsDao().getThreads()
                        .flatMap((Function<List<ThreadItemNew>, Publisher<List<ThreadItemNew>>>) threads -> mapToCustomerThreads(currentUserId, threads));
            case MY_CONTRACTORS:
                return persistentRoomDb.getThreadsDao().getThreads()
                        .flatMap((Function<List<ThreadItemNew>, Publisher<List<ThreadItemNew>>>) threads -> mapToContractorThreads(currentUserId, threads));
            default:
                return persistentRoomDb.getThreadsDao().getSupportThreads();
        }
    }

    public Completable insertThreads(List<ThreadItemNew> threads)
    {
        // fromAction defers the DAO write until subscription, so the caller picks the scheduler;
        // by default, Room rejects database access on the main thread.
        return Completable.fromAction(() -> persistentRoomDb.getThreadsDao().insertThreads(threads));
    }

    /**
     * Loads the thread, edits it and writes it back. Completes without error when no row matches
     * threadId.
     */
    public Completable updateThreadLastMessage(String threadId, String messageBody, final boolean isRead)
    {
        return getThread(threadId).doOnSuccess(threadItem -> {
            // The snippet is derived from the raw body with
            // StringUtils.makeMessageSnippetAsOnServer.
            threadItem.setLastMessageSnippet(StringUtils.makeMessageSnippetAsOnServer(messageBody));
            threadItem.setRead(isRead);
            // With isRead false, the stored unread count stays as it was; only true resets it to
            // 0.
            if (isRead) {
                threadItem.setUnreadMessagesCount(0);
            }
        }).flatMapCompletable(threadItem -> insertThreads(Collections.singletonList(threadItem)));
    }
}
