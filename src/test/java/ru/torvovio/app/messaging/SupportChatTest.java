package ru.torvovio.app.messaging;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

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

/** Support (SupportMessageActivity): a new question from the thread list, refused when empty, then opened as a support thread. */
@RunWith(RobolectricTestRunner.class)
public class SupportChatTest {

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
        Ui.waitUntil(() -> newQuestion.getVisibility() == View.VISIBLE);

        newQuestion.performClick();
        Ui.waitUntil(() -> activity.findViewById(R.id.send_question_btn) != null);
        activity.findViewById(R.id.send_question_btn).performClick();
        assertEquals(activity.getString(R.string.creating_support_thread_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, supportThreadsOf(user));

        ((EditText) activity.findViewById(R.id.question_to_support)).setText("Как поменять номер телефона в профиле?");
        activity.findViewById(R.id.send_question_btn).performClick();
        Ui.waitUntil(() -> activity.getString(R.string.creating_support_thread_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, supportThreadsOf(user));

        RecyclerView threads = activity.findViewById(R.id.threads_recycler_view);
        Ui.waitUntil(() -> threads.getChildCount() == 1);
        assertEquals("Как поменять номер телефона в профиле?",
                ((TextView) threads.getChildAt(0).findViewById(R.id.last_message)).getText().toString());
        threads.getChildAt(0).performClick();
        Ui.waitUntil(() -> {
            RecyclerView messages = activity.findViewById(R.id.messages_recycler_view);
            return messages != null && messages.getChildCount() == 1;
        });
    }
}
