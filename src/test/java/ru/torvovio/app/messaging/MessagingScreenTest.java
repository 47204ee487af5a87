/*
 * Drives MessagingActivity as a logged-in customer against the test server. A thread created by
 * OrderChatTest's offer helper appears in the list with its unread badge and the other user's
 * name. Flag changes are then checked both in the app's threads repository and in the server's
 * user_flags for the thread. Waits poll stored, which reads the thread from the repository again
 * each time, because flag and read state change asynchronously.
 */
package ru.torvovio.app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.Ui;
import ru.torvovio.app.messaging.ui.MessagingActivity;
import ru.torvovio.app.room.messaging.threads.ThreadItemNew;

/** Messages (MessagingActivity): the customer's thread list with its unread count, favourite, delete and undelete; a thread opens. */
@RunWith(RobolectricTestRunner.class)
public class MessagingScreenTest {

    /**
     * Returns the user's flags array as text, or "null" when the user has none, read under the
     * store's lock so callers can test it with contains.
     */
    private static String userFlags(String threadId, JSONObject user) throws Exception {
        synchronized (TestServer.store()) {
            return String.valueOf(TestServer.store().threads.get(threadId).getJSONObject("user_flags")
                    .optJSONArray(String.valueOf(user.getLong("id"))));
        }
    }

    /**
     * The repository query runs on the io scheduler and blockingGet waits for its result.
     */
    private static ThreadItemNew stored(String threadId) {
        return TorvovioApplication.component().getThreadsRepository().getThread(threadId)
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void threadListShowsTheUnreadCountFlagsThreadsAndOpensOne() throws Exception {
        JSONObject customer = TestServer.newUser(1, "Лев", "lev@messaging.test", "+79996000101", "secret1");
        JSONObject master = TestServer.newUser(2, "Мария", "maria@messaging.test", "+79996000102", "secret1");
        String threadId = OrderChatTest.offer(OrderChatTest.token(customer), OrderChatTest.token(master)).getString("thread_id");
        Ui.tutorialSeen();
        TestServer.login(customer);

        // as MessagingActivity.start(context) builds it from the drawer
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MessagingActivity.class);
        MessagingActivity activity = Robolectric.buildActivity(MessagingActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.threads_recycler_view);
        // Waits for both the adapter count and the laid-out children so that getChildAt(0) exists.
        Ui.waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        TextView badge = list.getChildAt(0).findViewById(R.id.unread_count_badge);
        assertEquals("1", badge.getText().toString());
        assertEquals("Мария", ((TextView) list.getChildAt(0).findViewById(R.id.person_name)).getText().toString());

        // onFav gets the stored thread directly. The favourite flag must then reach both the
        // repository and the server.
        activity.onFav(stored(threadId));
        Ui.waitUntil(() -> stored(threadId).isUserFlagFavorite());
        assertTrue(userFlags(threadId, customer).contains("favorite"));

        // what ThreadListFragment.deleteSelectedThreads / restoreSelectedThreads send for a selected thread
        RemessageClient client = TorvovioApplication.component().getRemessageClient();
        // Each flag change is followed by a request for all threads, and the repository's flag is
        // awaited. Undeleting must leave the favourite flag in place on the server.
        client.enqueueDeleteThread(threadId);
        client.enqueueListAllThreads();
        Ui.waitUntil(() -> stored(threadId).isUserFlagDeleted());
        client.enqueueUndeleteThread(threadId);
        client.enqueueListAllThreads();
        Ui.waitUntil(() -> !stored(threadId).isUserFlagDeleted());
        assertTrue(userFlags(threadId, customer).contains("favorite"));

        list.getChildAt(0).performClick();
        Ui.waitUntil(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(MessagingActivity.FTAG_TABBED_MESSAGE_FOR_ORDER_FRAG) != null);
        // Opening the thread must show the tabbed fragment, whose tab layout has three tabs.
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        // the thread's messages shown mark it read in the app's store, which the thread list reads
        Ui.waitUntil(() -> stored(threadId).isRead() && stored(threadId).getUnreadMessagesCount() == 0);
    }

    @Test
    public void checkingAThreadOffersDeleteAndRestore() throws Exception {
        JSONObject customer = TestServer.newUser(1, "Вера", "vera@messaging.test", "+79996000103", "secret1");
        Ui.tutorialSeen();
        TestServer.login(customer);

        MessagingActivity activity = Robolectric.buildActivity(MessagingActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MessagingActivity.class)).setup().get();
        // 1 is passed to onItemChecked as given. Afterwards both the delete and restore actions
        // must exist and be shown.
        activity.onItemChecked(1);
        Ui.waitUntil(() -> activity.findViewById(R.id.delete_thread) != null && activity.findViewById(R.id.delete_thread).isShown()
                && activity.findViewById(R.id.restore_thread) != null && activity.findViewById(R.id.restore_thread).isShown());
    }
}
