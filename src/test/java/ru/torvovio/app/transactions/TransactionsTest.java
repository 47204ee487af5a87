/*
 * Tests the account-operations screen against the test server. Each test seeds a new user's
 * transactions into the store, logs in, starts TransactionsTabActivity and waits for its rows,
 * because rows arrive asynchronously. From there the tests switch between the credit and debit
 * tabs and choose a type in the filter dialog. They also open the receipt of an operation and the
 * order behind a charge, and clear the filter from the empty-state link. Another test pages past
 * fifty rows offline and then online, and the last rebuilds the screen from saved state to check
 * the selected tab.
 */
package ru.torvovio.app.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Calendar;
import java.util.GregorianCalendar;

import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.Ui;
import ru.torvovio.app.order.OrderActivity;
import ru.torvovio.stubserver.Store;
import ru.torvovio.stubserver.StubServer;
import ru.torvovio.app.transactions.filter.TransactionsTypesFilterDialog;
import ru.torvovio.app.transactions.receipt.ReceiptActivity;

/** The account's operations: pages by credit / debit tab and by type, a top-up's receipt, the order and receipt of a charge. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {

    /**
     * Seeds a top-up of 500 and a charge of -100 tied to an order with id 4242, writing under the
     * store's lock. The top-up gets a fixed date so its formatted date can be checked. The screen
     * opens only after two rows are listed.
     */
    private TransactionsTabActivity open(String email, String phone) throws Exception {
        Ui.tutorialSeen();
        JSONObject user = TestServer.newUser(2, "Тимур", email, phone, "secret1");
        synchronized (TestServer.store()) {
            TestServer.store().transaction(user, 1, "Пополнение счёта", 500, null).put("date", Store.format(
                    new GregorianCalendar(2026, Calendar.DECEMBER, 17, 11, 58).getTime(), "yyyy-MM-dd'T'HH:mm:ssZ"));
            TestServer.store().transaction(user, 2, "Отправка предложения", -100, StubServer.obj("id", 4242, "slug", "sobrat-shkaf"));
        }
        TestServer.login(user);
        TransactionsTabActivity activity = Robolectric.buildActivity(TransactionsTabActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), TransactionsTabActivity.class)).setup().get();
        Ui.waitUntil(() -> list(activity).getAdapter().getItemCount() == 2);
        return activity;
    }

    private static RecyclerView list(TransactionsTabActivity activity) {
        return activity.findViewById(R.id.transactions_recycler_view);
    }

    /**
     * A row's view holder exists only once the list has laid that position out, so the wait keeps
     * findViewHolderForAdapterPosition from returning null.
     */
    private static View row(RecyclerView list, int position) throws Exception {
        Ui.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void creditsTab_listsTheTopUp_whoseReceiptOpens() throws Exception {
        TransactionsTabActivity activity = open("timur@billing.test", "+79998000011");
        // The credit tab keeps only the top-up, so the two rows drop to one.
        activity.tabLayout.getTabAt(TransactionsFragment.ARG_FILTER_ID_CREDIT).select();
        Ui.waitUntil(() -> list(activity).getAdapter().getItemCount() == 1);
        View topUp = row(list(activity), 0);
        assertEquals("Пополнение", ((TextView) topUp.findViewById(R.id.type)).getText().toString());
        // The seeded timestamp must be shown with its month name and time in the pattern given
        // here.
        assertEquals("17 декабря 2026 г., 11:58", ((TextView) topUp.findViewById(R.id.date)).getText().toString());

        receipt(activity, topUp);
    }

    /** Taps the row's «Чек» and opens the receipt screen it starts, once its three fields are listed. */
    private static ReceiptActivity receipt(TransactionsTabActivity activity, View row) throws Exception {
        // The receipt button starts ReceiptActivity, which is built from that very intent and
        // returned once it lists three fields.
        row.findViewById(R.id.receipt_button).performClick();
        Intent receiptIntent = shadowOf(activity).getNextStartedActivity();
        ReceiptActivity receipt = Robolectric.buildActivity(ReceiptActivity.class, receiptIntent).setup().get();
        Ui.waitUntil(() -> receipt.recyclerView.getAdapter().getItemCount() == 3);
        return receipt;
    }

    /** Opens the type filter and taps the type at this position; returns its title. */
    private static String chooseType(TransactionsTabActivity activity, int position) throws Exception {
        // Calls the menu handler with a fake item instead of tapping the toolbar.
        // executePendingTransactions makes the filter dialog findable right away.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.choose_filter));
        activity.getSupportFragmentManager().executePendingTransactions();
        TransactionsTypesFilterDialog dialog = (TransactionsTypesFilterDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(TransactionsTabActivity.FTAG_FILTER_CHOOSER_DIALOG);
        // Waits for all five types to be listed. Positions used by the tests: 0 is the top-up
        // type, 1 the offer charge and 3 a subscription type.
        Ui.waitUntil(() -> dialog.recyclerView.getAdapter() != null && dialog.recyclerView.getAdapter().getItemCount() == 5);
        TextView title = dialog.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title);
        title.performClick();
        return title.getText().toString();
    }

    @Test
    public void typeFilter_keepsTheChargeOfAnOffer_whoseOrderAndReceiptOpen() throws Exception {
        TransactionsTabActivity activity = open("tamara@billing.test", "+79998000012");
        // Before a type is chosen, the toolbar must show the filter's title.
        assertTrue(Ui.showsText(activity.toolbar, "Тип операции"));
        assertEquals("Отправка предложения", chooseType(activity, 1));

        // The offer-charge type leaves one row, the -100 charge.
        Ui.waitUntil(() -> list(activity).getAdapter().getItemCount() == 1);
        row(list(activity), 0).findViewById(R.id.order).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen's intent must carry the order id 4242 somewhere in its URI form.
        assertTrue(order.toUri(0).contains("4242"));

        // the charge has its receipt too
        RecyclerView fields = receipt(activity, row(list(activity), 0)).recyclerView;
        // The receipt lists the operation's title first and the amount third, shown as "-100 ₽".
        assertEquals("Отправка предложения", ((TextView) row(fields, 0).findViewById(R.id.receipt_value)).getText().toString());
        assertEquals("Сумма", ((TextView) row(fields, 2).findViewById(R.id.receipt_field)).getText().toString());
        assertEquals("-100 ₽", ((TextView) row(fields, 2).findViewById(R.id.receipt_value)).getText().toString());

        // a type with no rows says so, with a link that clears the filter
        assertEquals("Подписка", chooseType(activity, 3));
        // Subscription has no rows, so the empty text shows a message plus a link line; clicking
        // its first ClickableSpan must clear the filter.
        TextView empty = activity.findViewById(R.id.empty_text);
        Ui.waitUntil(() -> empty.isShown() && "Нет операций этого типа\nСбросить фильтр".equals(empty.getText().toString()));
        ((Spanned) empty.getText()).getSpans(0, empty.length(), ClickableSpan.class)[0].onClick(empty);
        // Once the filter is cleared, the list is shown again with both rows.
        Ui.waitUntil(() -> list(activity).isShown() && list(activity).getAdapter().getItemCount() == 2);
    }

    @Test
    public void fiftyOperationsOfAType_stayListed_whenTheNextPageFailsOrIsEmpty() throws Exception {
        Ui.tutorialSeen();
        JSONObject user = TestServer.newUser(2, "Тихон", "tikhon@billing.test", "+79998000013", "secret1");
        synchronized (TestServer.store()) {
            // 50 top-ups plus one charge make 51 operations. The wait for exactly 50 rows relies
            // on the first page holding 50 of the 51.
            for (int i = 0; i < 50; i++) {
                TestServer.store().transaction(user, 1, "Пополнение счёта", 10, null);
            }
            TestServer.store().transaction(user, 2, "Отправка предложения", -100, null);
        }
        TestServer.login(user);
        TransactionsTabActivity activity = Robolectric.buildActivity(TransactionsTabActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), TransactionsTabActivity.class)).setup().get();
        RecyclerView list = list(activity);
        Ui.waitUntil(() -> list.getAdapter().getItemCount() == 50);
        assertEquals("Пополнение", chooseType(activity, 0));
        // Waits until the first row is a top-up, so the list shown is the filtered one.
        Ui.waitUntil(() -> "Пополнение".equals(((TextView) row(list, 0).findViewById(R.id.type)).getText().toString()));

        // without a network the second page fails: the 50 rows stay
        int asked = TestServer.server().requestCount();
        TestServer.server().offline = true;
        try {
            // Scrolling to the last of the 50 rows must ask for the next page, which fails while
            // offline.
            list.scrollToPosition(49);
            Ui.waitUntil(() -> TestServer.server().requestCount() > asked);
            // After the request, one more second lets the failure be handled before the test
            // checks that the list is still shown.
            long until = System.currentTimeMillis() + 1000;
            Ui.waitUntil(() -> System.currentTimeMillis() > until);
        } finally {
            TestServer.server().offline = false;
        }
        assertTrue(list.isShown());

        // back online, the end of the list asks again; the type's second page is empty and the rows stay
        list.scrollToPosition(0);
        Ui.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        int retried = TestServer.server().requestCount();
        list.scrollToPosition(49);
        Ui.waitUntil(() -> TestServer.server().requestCount() > retried);
        long until = System.currentTimeMillis() + 1000;
        Ui.waitUntil(() -> System.currentTimeMillis() > until);
        assertTrue(list.isShown());
        // All 50 top-ups came on the first page, so the type's second page is empty and the count
        // stays at 50.
        assertEquals(50, list.getAdapter().getItemCount());
    }

    @Test
    public void debitsTab_isStillSelected_whenTheScreenIsRecreated() throws Exception {
        TransactionsTabActivity activity = open("timofey@billing.test", "+79998000014");
        // The debit tab keeps only the charge, so one row is listed.
        activity.tabLayout.getTabAt(TransactionsFragment.ARG_FILTER_ID_DEBIT).select();
        Ui.waitUntil(() -> list(activity).getAdapter().getItemCount() == 1);
        Bundle state = new Bundle();
        // Saves the state by hand and passes it to setup on a new activity built from the same
        // intent, as the system does when it recreates a screen.
        activity.onSaveInstanceState(state);
        TransactionsTabActivity again = Robolectric.buildActivity(TransactionsTabActivity.class, activity.getIntent()).setup(state).get();
        // The restored screen must select the debit tab again and list its one row.
        assertEquals(TransactionsFragment.ARG_FILTER_ID_DEBIT, again.tabLayout.getSelectedTabPosition());
        Ui.waitUntil(() -> list(again).getAdapter() != null && list(again).getAdapter().getItemCount() == 1);
    }
}
