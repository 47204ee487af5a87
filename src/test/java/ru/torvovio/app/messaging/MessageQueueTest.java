/*
 * Checks MessageQueueRealm's order and persistence. Two queues built on the same
 * RealmConfiguration share one file, so the second sees the first one's items and appends after
 * them. head returns the oldest item without removing it, and remove drops that item.
 * listQueuedTextMessages returns only the text items of the given thread.
 */
package ru.torvovio.app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chat's outgoing queue that RemessageClient drains: oldest first, kept across a restart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageQueueTest {

    /**
     * Also stores the text as the item's message, which is what getMessage returns in the asserts.
     */
    private static RemessageQueueItem text(String threadId, String text) {
        RemessageQueueItem item = RemessageQueueItem.createTextMessageV2(threadId, text);
        item.setMessage(text);
        return item;
    }

    @Test
    public void itemsLeaveOldestFirstAndARestartedQueueAppendsAfterTheStoredOnes() {
        Realm.init(ApplicationProvider.getApplicationContext());
        RealmConfiguration conf = new RealmConfiguration.Builder().name("queue-test.realm").build();
        MessageQueue queue = new MessageQueueRealm(conf);
        queue.add(text("t-1", "Первое"));
        queue.add(RemessageQueueItem.createListMessages("t-1"));

        MessageQueue restarted = new MessageQueueRealm(conf);
        restarted.add(text("t-1", "Третье"));

        assertEquals("Первое", restarted.head().getMessage());
        restarted.remove(restarted.head());
        // The list-messages item has no message text, so its getMessage is null.
        // listQueuedTextMessages for t-1 skips it and counts only the remaining text item.
        assertNull(restarted.head().getMessage());
        assertEquals(1, restarted.listQueuedTextMessages("t-1").size());
        assertEquals("Третье", restarted.listQueuedTextMessages("t-1").get(0).getMessage());
        assertTrue(restarted.listQueuedTextMessages("t-2").isEmpty());
        restarted.remove(restarted.head());
        assertEquals("Третье", restarted.head().getMessage());
    }
}
