/*
 * Drives the support screen from its thread list. A question sent empty is refused with a toast
 * and creates no server thread, while a filled question creates one. A second question then lists
 * two threads. Each row's request number is matched against the request_id values in the server's
 * store, and each opened thread must show that number as its title.
 */
package ru.torvovio.app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.Ui;
import ru.torvovio.app.messaging.support.SupportMessageActivity;

/** Support (SupportMessageActivity): a new question from the thread list, refused when empty, then a second: each listed and opened under its own request number. */
@RunWith(RobolectricTestRunner.class)
public class SupportChatTest {

    /**
     * How many open support threads the server's chat counts for the user, read while holding the
     * store lock.
     */
    private static int supportThreadsOf(JSONObject user) throws Exception {
        synchronized (TestServer.store()) {
            return TestServer.server().chat.openSupportCount(user.getLong("id"));
        }
    }

    @Test
    public void emptyQuestionIsRefusedAndAQuestionOpensASupportThread() throws Exception {
        JSONObject user = TestServer.newUser(1, "Кира", "kira@messaging.test", "+79996000501", "secret1");
        Ui.tutorialSeen();
        TestServer.login(user);
        // as SupportMessageActivity.start(context) builds it from the drawer
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SupportMessageActivity.class);
        SupportMessageActivity activity = Robolectric.buildActivity(SupportMessageActivity.class, intent).setup().get();
        View newQuestion = activity.findViewById(R.id.create_thread_button);
        // The button is waited for until it is shown, since it may become visible only after the
        // thread list loads.
        Ui.waitUntil(() -> newQuestion.getVisibility() == View.VISIBLE);

        newQuestion.performClick();
        // The question form appears only after the click, so its send button is looked up once it
        // exists.
        Ui.waitUntil(() -> activity.findViewById(R.id.send_question_btn) != null);
        activity.findViewById(R.id.send_question_btn).performClick();
        // The refusal toast is checked without waiting, and the server count stays 0: the empty
        // question never creates a thread.
        assertEquals(activity.getString(R.string.creating_support_thread_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, supportThreadsOf(user));

        ((EditText) activity.findViewById(R.id.question_to_support)).setText("Как поменять номер телефона в профиле?");
        activity.findViewById(R.id.send_question_btn).performClick();
        Ui.waitUntil(() -> activity.getString(R.string.creating_support_thread_success).equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one thread now exists on the server.
        assertEquals(1, supportThreadsOf(user));

        RecyclerView threads = activity.findViewById(R.id.threads_recycler_view);
        // The new thread is listed with the question as its last message.
        Ui.waitUntil(() -> threads.getChildCount() == 1);
        assertEquals("Как поменять номер телефона в профиле?",
                ((TextView) threads.getChildAt(0).findViewById(R.id.last_message)).getText().toString());

        // a second request: each is listed under its own number, which its opened thread shows as title
        newQuestion.performClick();
        Ui.waitUntil(() -> activity.findViewById(R.id.send_question_btn) != null);
        ((EditText) activity.findViewById(R.id.question_to_support)).setText("Где найти чек за подписку?");
        activity.findViewById(R.id.send_question_btn).performClick();
        // After the second send, the list is shown again with both threads.
        Ui.waitUntil(() -> threads.isShown() && threads.getChildCount() == 2);
        // The expected labels are built from every thread in the store, in the form "Заявка № "
        // plus its request_id. This user has no orders here, so they are the two support threads.
        Set<String> numbers = new HashSet<>();
        synchronized (TestServer.store()) {
            for (JSONObject thread : TestServer.store().threads.values()) {
                numbers.add("Заявка № " + thread.getString("request_id"));
            }
        }
        // Each row's number must be in the set and is removed from it, so two rows showing the
        // same number fail the check.
        for (int i = 0; i < 2; i++) {
            // The list is looked up again on each pass, since the view in place after the back
            // stack pop may be a different one.
            RecyclerView list = activity.findViewById(R.id.threads_recycler_view);
            Ui.waitUntil(() -> list.getChildCount() == 2);
            String number = ((TextView) list.getChildAt(i).findViewById(R.id.request_number)).getText().toString();
            assertTrue(number, numbers.remove(number));
            list.getChildAt(i).performClick();
            Ui.waitUntil(() -> {
                RecyclerView messages = activity.findViewById(R.id.messages_recycler_view);
                // The opened thread holds its one question, and the title equals the row's number.
                return messages != null && messages.getChildCount() == 1 && number.equals(activity.getSupportActionBar().getTitle());
            });
            // Returns to the list before the next row is opened.
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
    }
}
