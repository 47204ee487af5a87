/*
 * Implements the thread and message storage of TorvovioDatabase with Realm. Each method opens an
 * instance from the stored configuration, runs one query or write, and closes it. Query results
 * are copied out with copyFromRealm, so the returned lists stay usable after the instance closes.
 * All four thread lists share THREAD_MESSAGES_SORTING. The @WorkerThread mark means callers must
 * run these methods off the main thread.
 */
package ru.torvovio.app.database;

import androidx.annotation.WorkerThread;

import io.reactivex.functions.Consumer;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

import ru.torvovio.app.messaging.MessageItem;
import ru.torvovio.app.messaging.ThreadItem;

import timber.log.Timber;

@WorkerThread
public class TorvovioRealmDb extends TorvovioDatabase {

    private static final String TAG = "TorvovioRealmDb";
    public static final String ASC = "ASCENDING";
    public static final String DESC = "DESCENDING";

    /**
     * Sorting flagClosed ascending puts false before true, so open threads come first. Within each
     * group, the thread with the newest last message comes first.
     */
    public static final MultiSort THREAD_MESSAGES_SORTING = new MultiSort(
            "flagClosed", ASC,
            "lastMessageTimestamp", DESC // сами свежие - вверх
    );

    public static class MultiSort {
        private final String[] fields;
        private final Sort[] order;

        /**
         * Arguments come in pairs of field name and direction. For example, ("a", ASC, "b", DESC)
         * gives fields [a, b] and order [ASCENDING, DESCENDING]. An odd count throws
         * RuntimeException.
         */
        public MultiSort(String... args) {
            if(args.length%2 != 0)
                throw new RuntimeException("Wrong count of args (should be even)");

            fields = new String[args.length/2];
            order = new Sort[args.length/2];

            for(int i = 0; i < args.length/2; i++) {
                fields[i] = args[i*2];
                // Only the exact ASC string means ascending. DESC, or any other string, gives
                // DESCENDING.
                order[i] = ASC.equals(args[i*2 + 1])?Sort.ASCENDING:Sort.DESCENDING;
            }
        }

        /**
         * Returns the internal array itself, so a caller that writes into it changes the shared
         * sort constant.
         */
        public static String[] getFields(MultiSort multiSort) {
            return multiSort.fields;
        }

        public static Sort[] getOrder(MultiSort multiSort) {
            return multiSort.order;
        }
    }

    private RealmConfiguration realmConfig;

    public TorvovioRealmDb(RealmConfiguration realmConfiguration) {
        this.realmConfig = realmConfiguration;
    }

    /**
     * Each call opens an instance that must be closed. Every method below closes the one it
     * opened.
     */
    private Realm getRealm() {
        return Realm.getInstance(realmConfig);
    }

    /**
     * Runs actions inside one transaction. Any exception is logged with Timber and not rethrown,
     * and the instance is closed in every case.
     */
    private void executeTransaction(Consumer<Realm> actions) {
        Realm realm = getRealm();
        try {
            realm.beginTransaction();
            actions.accept(realm);
            realm.commitTransaction();
        } catch (Exception e) {
            Timber.e(e);
        } finally {
            realm.close();
        }
    }

    @Override
    public void clear() {
        // The parent's clear runs first, and then every Realm object is deleted in one
        // transaction.
        super.clear();

        Realm realm = getRealm();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
        // Compaction runs only after close, because Realm compacts a file only when no instance of
        // it is open.
        compactify();
    }

    @Override
    public synchronized void compactify() {

            long ts = System.currentTimeMillis();
            Realm.compactRealm(realmConfig);
            long delta = System.currentTimeMillis() - ts;

            Timber.i("realm compactified in %sms", delta);
    }

    @Override
    public void insertOrUpdateMessage(final MessageItem message) {
        Realm realm = getRealm();
        realm.beginTransaction();
        // Inserts the message, or replaces the stored one that has the same primary key.
        realm.copyToRealmOrUpdate(message);
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public List<ThreadItem> listMyContractorsMessageThreads(final long userId) {
        Realm realm = getRealm();
        try {
            RealmQuery<ThreadItem> query = realm.where(ThreadItem.class)
                    .equalTo("flagSupport", false)
                    .equalTo("fromUser.id", userId);

            RealmResults<ThreadItem> results = query.sort(MultiSort.getFields(THREAD_MESSAGES_SORTING),
                    MultiSort.getOrder(THREAD_MESSAGES_SORTING))
                    .findAll();
            // The copy is detached from Realm, so the list stays valid after the finally block
            // closes the instance.
            return realm.copyFromRealm(results);

        } finally {
            realm.close();
        }
    }

    @Override
    public List<ThreadItem> listMyCustomersMessageThreads(final long userId) {
        Realm realm = getRealm();
        try {
            RealmQuery<ThreadItem> query = realm.where(ThreadItem.class)
                    .equalTo("flagSupport", false)
                    .notEqualTo("fromUser.id", userId);

            RealmResults<ThreadItem> results = query.sort(MultiSort.getFields(THREAD_MESSAGES_SORTING),
                    MultiSort.getOrder(THREAD_MESSAGES_SORTING))
                    .findAll();
            return realm.copyFromRealm(results);

        } finally {
            realm.close();
        }
    }

    @Override
    public List<ThreadItem> listOfferActiveThreads() {
        Realm realm = getRealm();
        try {
            RealmQuery<ThreadItem> query = realm.where(ThreadItem.class)
                    .equalTo("flagOffer", true)
                    .equalTo("userFlagActive", true)
                    .equalTo("userFlagDeleted", false);

            RealmResults<ThreadItem> results = query.sort(MultiSort.getFields(THREAD_MESSAGES_SORTING),
                    MultiSort.getOrder(THREAD_MESSAGES_SORTING))
                    .findAll();
            return realm.copyFromRealm(results);
        } finally {
            realm.close();
        }
    }

    @Override
    public List<ThreadItem> listSupportThreads() {
        Realm realm = getRealm();
        try {
            RealmQuery<ThreadItem> query = realm.where(ThreadItem.class)
                    .equalTo("flagSupport", true);

            RealmResults<ThreadItem> results = query.sort(MultiSort.getFields(THREAD_MESSAGES_SORTING),
                    MultiSort.getOrder(THREAD_MESSAGES_SORTING))
                    .findAll();
            return realm.copyFromRealm(results);
        } finally {
            realm.close();
        }
    }

    @Override
    public List<MessageItem> listMessages(String threadId) {
        Realm realm = getRealm();
        try {
            RealmQuery<MessageItem> query = realm.where(MessageItem.class)
                    .equalTo("threadId", threadId);

            RealmResults<MessageItem> results = query.sort("timestamp", Sort.ASCENDING)
                    .findAll();
            return realm.copyFromRealm(results);
        } finally {
            realm.close();
        }
    }

    @Override
    public List<ThreadItem> listThreads(ThreadType type, final long userId) {
        return super.listThreads(type, userId);
    }
}
