/*
 * Stores queued RemessageQueueItem objects in a Realm database and hands out detached copies.
 * Order comes from sendOrder, a counter seeded from the largest stored value at construction and
 * raised on each add. So head returns the lowest order, and getLastQueueItem returns the highest
 * among its matches. Each method opens its own Realm instance from the saved configuration and
 * closes it before returning, so no instance is shared between calls.
 */
package ru.torvovio.app.messaging;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

public class MessageQueueRealm extends MessageQueue {

    private static final String TAG = "MessageQueueRealm";
    /**
     * The last sendOrder handed out. It is atomic so that concurrent add calls still get distinct
     * values.
     */
    private final AtomicInteger sendOrder = new AtomicInteger(0);
    private RealmConfiguration realmConf;

    public MessageQueueRealm(RealmConfiguration conf) {
        super();
        this.realmConf = conf;
        Realm realm = Realm.getInstance(realmConf);
        // max returns null on an empty table, which leaves the counter at 0, so the first add gets
        // 1. Example: stored orders 3 and 7 seed the counter with 7, and the next add gets 8.
        Number currentIdNum = realm.where(RemessageQueueItem.class).max("sendOrder");
        if (currentIdNum != null) {
            sendOrder.set(currentIdNum.intValue());
        }
        realm.close();
    }

    private Realm getRealm() {
        return Realm.getInstance(realmConf);
    }

    @MainThread
    @Override
    public void add(RemessageQueueItem item) {
        Realm realm = getRealm();
        realm.beginTransaction();
        // The order is set before copying, so the stored row carries it. copyToRealmOrUpdate
        // overwrites a row with the same primary key, so a re-added item gets a new, later order
        // and moves to the back.
        item.setSendOrder(sendOrder.incrementAndGet());
        realm.copyToRealmOrUpdate(item);
        realm.commitTransaction();
        realm.close();
        Timber.d("message item added");
    }

    @Override
    @WorkerThread
    public void clear() {
        Realm realm = getRealm();
        realm.beginTransaction();
        // Deletes every row of this type. The sendOrder counter is not reset, so later items keep
        // counting up from the old maximum.
        realm.delete(RemessageQueueItem.class);
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public RemessageQueueItem getLastQueueItem(String threadId) {
        Realm realm = getRealm();
        try {
            // contains() is a substring match on the raw json, so any item whose json includes
            // threadId as text is matched. Items without a message are excluded.
            RealmResults<RemessageQueueItem> root = realm.where(RemessageQueueItem.class)
                    .isNotNull("message")
                    .contains("json", threadId)
                    .sort("sendOrder", Sort.ASCENDING)
                    .findAll();
            // In the ascending sort, last() is the newest match. copyFromRealm detaches it so it
            // stays usable after the finally block closes the Realm.
            return root.isEmpty() ? null : realm.copyFromRealm(root.last());
        } finally {
            realm.close();
        }
    }

    /**
     * Вернуть, но не удалить голову очереди.
     *
     * @return queue head, oldest item in queue or null
     */
    @Override
    @WorkerThread
    public RemessageQueueItem head() {
        Realm realm = getRealm();
        try {
            RealmResults<RemessageQueueItem> items = realm.where(RemessageQueueItem.class)
                    .sort("sendOrder", Sort.ASCENDING)
                    .findAll();
            Timber.d("items.isEmpty: %s", items.isEmpty());
            Timber.d("items.size(): %s", items.size());
            if (items.isEmpty()) {
                return null;
            } else {
                // first() in the ascending sort is the oldest item. It is copied out but stays
                // stored until remove is called.
                return realm.copyFromRealm(items.first());
            }
        } finally {
            realm.close();
        }
    }

    @Override
    public List<RemessageQueueItem> listQueuedTextMessages(String threadId) {
        Realm realm = getRealm();
        try {
            // The whole result list is copied out before the Realm closes. No match gives an empty
            // list.
            return realm.copyFromRealm(realm.where(RemessageQueueItem.class)
                    .isNotNull("message")
                    .contains("json", threadId)
                    .sort("sendOrder", Sort.ASCENDING)
                    .findAll());
        } finally {
            realm.close();
        }
    }

    @Override
    @WorkerThread
    public void remove(RemessageQueueItem item) {
        final String id = item.getId();
        Realm realm = getRealm();

        realm.beginTransaction();
        // Matches by id instead of by the passed object, so it works on detached copies like those
        // head returns. Zero or several rows with that id are handled the same way.
        realm.where(RemessageQueueItem.class).equalTo("id", item.getId()).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }
}
