/*
 * Drives an order's chat end to end against the in-process TestServer. The helpers post an order
 * and an offer over HTTP, using tokens minted straight in the server's store, and then open
 * MessagingActivity from the intent its own start method builds. Each test then checks views, the
 * intents the activity started, and the messages stored on the server and in the app. State that
 * the app reaches asynchronously is polled with Ui.waitUntil instead of being asserted at once.
 * Every direct touch of the store holds the store object's monitor.
 */
package ru.torvovio.app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.Ui;
import ru.torvovio.app.master.MasterCardTabbedActivity;
import ru.torvovio.app.messaging.ui.MessagingActivity;
import ru.torvovio.app.messaging.ui.TabbedMessageForOrderFragment;
import ru.torvovio.app.review.CommunicationReviewActivity;
import ru.torvovio.app.superleads.LeadCallActivity;

/** An order's chat (MessagingActivity with TabbedMessageForOrderFragment) as the customer and the master open it. */
@RunWith(RobolectricTestRunner.class)
public class OrderChatTest {
    /**
     * One client serves every request in the class, so OkHttp's connection pool is shared across
     * the tests.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * Sends an authenticated POST with the header "Token <token>", checks that it succeeded, and
     * returns the parsed JSON body.
     */
    private static JSONObject post(String token, String path, RequestBody body) throws Exception {
        Request request = new Request.Builder().url(TestServer.server().url() + path)
                .header("Authorization", "Token " + token).post(body).build();
        // Try-with-resources closes the response, and the body is read fully before that happens.
        try (Response response = HTTP.newCall(request).execute()) {
            String text = response.body().string();
            // The body text is the failure message, so a failed request shows the server's own
            // error in the test report.
            assertTrue(text, response.isSuccessful());
            return new JSONObject(text);
        }
    }

    /** The customer's order (calls allowed) with the master's offer, as the order and offer forms post them. */
    static JSONObject offer(String customerToken, String masterToken) throws Exception {
        // The order goes as a form-encoded body with allow_fast_call set to true, which the fast
        // call in offerWithAFastCall relies on.
        JSONObject order = post(customerToken, "/api/v1/orders/", new FormBody.Builder().add("title", "Ремонт ванной")
                .add("details", "Плитка, 4 м²").add("budget_category", "2").add("allow_fast_call", "true").build());
        // The master's offer goes as JSON: prices 5000 to 8000 and days 1 to 3. The returned
        // object carries the "id", "order" and "thread_id" values that the tests read later.
        return post(masterToken, "/api/v1/orders/" + order.getLong("id") + "/offers/", RequestBody.create(
                MediaType.parse("application/json"), new JSONObject().put("min_price", 5000).put("max_price", 8000)
                        .put("min_days", 1).put("max_days", 3).put("questions", "Когда удобно посмотреть?").toString()));
    }

    /** The master's offer on the customer's order, after the master has called the customer by a fast call. */
    private static JSONObject offerWithAFastCall(JSONObject customer, JSONObject master) throws Exception {
        String masterToken = token(master);
        JSONObject offer = offer(token(customer), masterToken);
        // The empty JSON body is enough to trigger the call. The response is dropped, and post
        // only checks that it succeeded.
        post(masterToken, "/api/v1/orders/" + offer.getLong("order") + "/make_fast_call/", RequestBody.create(
                MediaType.parse("application/json"), "{}"));
        return offer;
    }

    /**
     * Mints a token in the store for the user's id, so requests skip any login flow.
     */
    static String token(JSONObject user) throws Exception {
        synchronized (TestServer.store()) {
            return TestServer.store().newToken(user.getLong("id"));
        }
    }

    /** The chat tab as a notification opens it (MessagingActivity.startAsNewTask). */
    private static MessagingActivity openChat(JSONObject offer) throws Exception {
        // Goes through the app's own start method instead of building the intent here, so the
        // extras and flags are exactly the ones the app sets.
        Application app = ApplicationProvider.getApplicationContext();
        MessagingActivity.startAsNewTask(app, offer.getString("thread_id"), offer.getLong("order"), offer.getLong("id"),
                TabbedMessageForOrderFragment.Tab.THREAD_TAB);
        // Robolectric records the started activity instead of running it, so the test builds the
        // activity from that recorded intent. setup() takes it through create, start and resume.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(MessagingActivity.class, intent).setup().get();
    }

    /**
     * The server's messages for a thread. The tests index them as posted: index 0 is the offer,
     * then later messages follow.
     */
    private static List<JSONObject> onServer(String threadId) {
        synchronized (TestServer.store()) {
            return TestServer.store().messages.get(threadId);
        }
    }

    @Test
    public void customerSeesTheTabsCallsTheMasterAndOpensTheThreadActions() throws Exception {
        // The customer is user 1 and the master is user 2. Other tests use the same ids with
        // different names.
        JSONObject customer = TestServer.newUser(1, "Ольга", "olga@messaging.test", "+79996000201", "secret1");
        JSONObject master = TestServer.newUser(2, "Пётр", "petr@messaging.test", "+79996000202", "secret1");
        JSONObject offer = offerWithAFastCall(customer, master);
        Ui.tutorialSeen();
        TestServer.login(customer);

        MessagingActivity activity = openChat(offer);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Three tabs, with the chat first and selected because openChat asked for THREAD_TAB.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Чат", tabs.getTabAt(0).getText().toString());
        assertEquals(0, tabs.getSelectedTabPosition());
        // The text colour for the selected state, with 0 as the fallback. It must differ both from
        // the primary colour and from the unselected default.
        int selected = tabs.getTabTextColors().getColorForState(new int[]{android.R.attr.state_selected}, 0);
        assertNotEquals(activity.getColor(R.color.colorPrimary), selected);
        assertNotEquals(tabs.getTabTextColors().getDefaultColor(), selected);
        RecyclerView messages = activity.findViewById(R.id.messages_recycler_view);
        // The offer itself is one message in the thread, so at least one row appears without
        // anyone writing.
        Ui.waitUntil(() -> messages.getAdapter().getItemCount() >= 1);

        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // The item can be absent until the menu is inflated, so the null check comes before
        // isVisible.
        Ui.waitUntil(() -> menu.findItem(R.id.call_contact) != null && menu.findItem(R.id.call_contact).isVisible()
                && menu.findItem(R.id.show_bottom_menu).isVisible());
        View toolbar = activity.findViewById(R.id.toolbar);
        // Both actions show their labels as text in the toolbar, not just icons.
        assertTrue(Ui.showsText(toolbar, "Позвонить") && Ui.showsText(toolbar, "Ещё"));
        Ui.waitUntil(() -> "Пётр".equals(String.valueOf(activity.getSupportActionBar().getTitle()))); // the title comes with the thread
        // Runs the item's action as though it had been chosen. The call screen is recorded as the
        // next started activity.
        menu.performIdentifierAction(R.id.call_contact, 0);
        assertEquals(LeadCallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        menu.performIdentifierAction(R.id.show_bottom_menu, 0);
        // The sheet is a fragment added asynchronously, and its view exists only after it is
        // created, so both are waited for.
        Ui.waitUntil(() -> sheet(activity) != null && sheet(activity).getView() != null);
        sheet(activity).getView().findViewById(R.id.item_about_master).performClick();
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(MasterCardTabbedActivity.class.getName(), card.getComponent().getClassName());
        // The sheet closes itself after opening the card. Waiting for it to go keeps sheet() from
        // returning the old instance when the sheet is opened again.
        Ui.waitUntil(() -> sheet(activity) == null);

        // a fresh offer is at review step 0: the sheet starts the communication review
        menu.performIdentifierAction(R.id.show_bottom_menu, 0);
        Ui.waitUntil(() -> sheet(activity) != null && sheet(activity).getView() != null);
        // The review item of the new sheet is clicked.
        sheet(activity).getView().findViewById(R.id.item_send_review).performClick();
        assertEquals(CommunicationReviewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callWithoutAConfirmedPhoneAsksForOne() throws Exception {
        JSONObject customer = TestServer.newUser(1, "Зоя", "zoya@messaging.test", "+79996000601", "secret1");
        JSONObject master = TestServer.newUser(2, "Глеб", "gleb@messaging.test", "+79996000602", "secret1");
        JSONObject offer = offerWithAFastCall(customer, master);
        synchronized (TestServer.store()) {
            // The customer's phone is made unconfirmed on the server before login, so the app
            // loads it in that state.
            TestServer.store().contact(customer, "phone").put("is_confirmed", false);
        }
        Ui.tutorialSeen();
        TestServer.login(customer);

        MessagingActivity activity = openChat(offer);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        Ui.waitUntil(() -> menu.findItem(R.id.call_contact) != null && menu.findItem(R.id.call_contact).isVisible());
        menu.performIdentifierAction(R.id.call_contact, 0);
        // The error dialog is added to the tabbed fragment's child manager, not to the activity's,
        // so it is looked up there by its tag.
        Fragment chat = activity.getSupportFragmentManager().findFragmentByTag(MessagingActivity.FTAG_TABBED_MESSAGE_FOR_ORDER_FRAG);
        Ui.waitUntil(() -> chat.getChildFragmentManager().findFragmentByTag("FTAG_MAIN_PHONE_ERROR_DIALOG") != null);
    }

    @Test
    public void anOrderNotificationOpensTheOrderTab() throws Exception {
        JSONObject customer = TestServer.newUser(1, "Нина", "nina@messaging.test", "+79996000501", "secret1");
        JSONObject master = TestServer.newUser(2, "Олег", "oleg@messaging.test", "+79996000502", "secret1");
        JSONObject offer = offer(token(customer), token(master));
        Ui.tutorialSeen();
        TestServer.login(customer);

        // getSavedIntent reads the intent wrapped in the PendingIntent a notification would carry,
        // and the activity is then built from it as a tap would.
        Intent intent = shadowOf(MessagingActivity.createPendingIntentForOrder(ApplicationProvider.getApplicationContext(),
                offer.getString("thread_id"), offer.getLong("order"), offer.getLong("id"))).getSavedIntent();
        MessagingActivity activity = Robolectric.buildActivity(MessagingActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // A notification built for an order opens on the order tab, not on the chat.
        assertEquals("Заказ", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
    }

    @Test
    public void masterReadsAnswersAndUncensorsTheCustomersContacts() throws Exception {
        JSONObject customer = TestServer.newUser(1, "Рита", "rita@messaging.test", "+79996000301", "secret1");
        JSONObject master = TestServer.newUser(2, "Семён", "semen@messaging.test", "+79996000302", "secret1");
        JSONObject offer = offer(token(customer), token(master));
        String threadId = offer.getString("thread_id");
        Thread.sleep(1100); // the customer answers a second after the offer: the server's times are whole seconds
        synchronized (TestServer.store()) {
            // The answer is put straight into the server's chat, skipping HTTP, while holding the
            // store lock.
            TestServer.server().chat.addMessage(threadId, customer.getLong("id"), "Звоните: +7 999 600-03-01");
        }
        Ui.tutorialSeen();
        TestServer.login(master);

        MessagingActivity activity = openChat(offer);
        RecyclerView messages = activity.findViewById(R.id.messages_recycler_view);
        // Waits until the app's store holds the answer with the server's censor marker and the
        // list shows two rows: the offer and the answer.
        Ui.waitUntil(() -> texts(threadId).contains("Звоните: [censure:***]") && messages.getChildCount() == 2);
        // the hidden contact reads greyed, without the server's marker
        TextView censored = messages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.message_text);
        // The marker is dropped on screen and the hidden part reads "***".
        assertEquals("Звоните: ***", censored.getText().toString());
        // One foreground colour span over the text gives the greyed look.
        assertEquals(1, ((Spanned) censored.getText()).getSpans(0, censored.length(), ForegroundColorSpan.class).length);
        // the customer's last message is marked read by the master
        Ui.waitUntil(() -> {
            synchronized (TestServer.store()) {
                // Index 1 is the customer's answer. Its read_by array, as text, must come to
                // contain the master's id.
                JSONArray readBy = onServer(threadId).get(1).getJSONArray("read_by");
                return readBy.toString().contains(String.valueOf(master.getLong("id")));
            }
        });

        // message_text is also the id of the text view in each message row, so the lookup is
        // scoped to the sending bar.
        EditText field = activity.findViewById(R.id.sending_bar_part).findViewById(R.id.message_text);
        field.setText("Позвоню вечером");
        activity.findViewById(R.id.send_message_btn).performClick();
        // Offer, answer, and now the master's message: three on the server.
        Ui.waitUntil(() -> onServer(threadId).size() == 3);
        assertEquals("Позвоню вечером", onServer(threadId).get(2).getString("text"));
        // the server sends the master's message back to them: it stays on screen as theirs, and the same text again is refused
        Ui.waitUntil(() -> texts(threadId).contains("Позвоню вечером") && messages.getChildCount() == 3);
        // The same text is sent again, and it is refused with the duplicates dialog instead of
        // reaching the server.
        field.setText("Позвоню вечером");
        activity.findViewById(R.id.send_message_btn).performClick();
        Ui.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.dialog_chat_attention_duplicates_found),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());

        // Walks the rows on screen and keeps the last shown unlock link.
        View unlock = null;
        for (int i = 0; i < messages.getChildCount(); i++) {
            View button = messages.getChildAt(i).findViewById(R.id.message_contacts_unlock_link);
            unlock = button != null && button.isShown() ? button : unlock;
        }
        unlock.performClick();
        // After unlocking, the app's store holds the number uncensored.
        Ui.waitUntil(() -> texts(threadId).contains("Звоните: +7 999 600-03-01"));
    }

    @Test
    public void aMessageSentOfflineIsQueuedAndSentWhenTheNetworkIsBack() throws Exception {
        JSONObject customer = TestServer.newUser(1, "Тамара", "tamara@messaging.test", "+79996000401", "secret1");
        JSONObject master = TestServer.newUser(2, "Фёдор", "fedor@messaging.test", "+79996000402", "secret1");
        JSONObject offer = offer(token(customer), token(master));
        String threadId = offer.getString("thread_id");
        Ui.tutorialSeen();
        TestServer.login(customer);

        // The server goes offline before the chat opens, so its loading and the send both fail.
        // The finally block turns the server back on even if an assertion throws.
        TestServer.server().offline = true;
        MessagingActivity activity;
        try {
            activity = openChat(offer);
            ((EditText) activity.findViewById(R.id.sending_bar_part).findViewById(R.id.message_text)).setText("Жду вас в субботу");
            activity.findViewById(R.id.send_message_btn).performClick();
            Ui.waitUntil(() -> true);
            // The failed send leaves the text in the app's message queue for this thread.
            MessageQueue queue = TorvovioApplication.component().getMessageQueue();
            assertEquals("Жду вас в субботу", queue.listQueuedTextMessages(threadId).get(0).getMessage());
        } finally {
            TestServer.server().offline = false;
        }
        // The server still has only the offer's message.
        assertEquals(1, onServer(threadId).size());

        // the network is back: the receiver MessagingActivity registered kicks RemessageService
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Robolectric does not deliver this broadcast by itself, so every receiver registered for
        // CONNECTIVITY_ACTION is called directly.
        for (BroadcastReceiver receiver : shadowOf(activity.getApplication()).getReceiversForIntent(connectivity)) {
            receiver.onReceive(activity, connectivity);
        }
        Intent kick = null;
        // Drains every recorded service start and keeps the last one aimed at RemessageService.
        // Other services started meanwhile are skipped.
        for (Intent started; (started = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
            kick = started.getComponent() != null && started.getComponent().getClassName().equals(RemessageService.class.getName())
                    ? started : kick;
        }
        assertEquals(RemessageService.ACTION_KICK_SENDING, kick.getAction());
        // The IntentService is not run on its own, so it is built and its handler is called on the
        // test thread with the kick intent.
        Robolectric.buildIntentService(RemessageService.class, kick).create().get().onHandleIntent(kick);
        Ui.waitUntil(() -> onServer(threadId).size() == 2);
        // The queued text reaches the server as the second message.
        assertEquals("Жду вас в субботу", onServer(threadId).get(1).getString("text"));
    }

    /**
     * The first ThreadMessageBottomSheet among the activity's fragments, or null while none is
     * added.
     */
    private static ThreadMessageBottomSheet sheet(MessagingActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ThreadMessageBottomSheet) {
                return (ThreadMessageBottomSheet) f;
            }
        }
        return null;
    }

    /** The thread's messages as the app stored them. */
    private static String texts(String threadId) {
        // Joins each stored message text followed by a newline, so the tests can check with
        // contains() whether a text appears anywhere in the thread.
        StringBuilder out = new StringBuilder();
        for (MessageItem m : TorvovioApplication.component().getTorvovioRealmDb().listMessages(threadId)) {
            out.append(m.getText()).append('\n');
        }
        return out.toString();
    }
}
