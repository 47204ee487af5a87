package ru.torvovio.app.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.Ui;
import ru.torvovio.app.order.OrderActivity;
import ru.torvovio.stubserver.StubServer;
import ru.torvovio.app.transactions.filter.TransactionsTypesFilterDialog;
import ru.torvovio.app.transactions.receipt.ReceiptActivity;

/** The account's operations: pages by credit / debit tab and by type, a receipt, the order of a charge. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {

    private TransactionsTabActivity open(String email, String phone) throws Exception {
        Ui.tutorialSeen();
        JSONObject user = TestServer.newUser(2, "Тимур", email, phone, "secret1");
        synchronized (TestServer.store()) {
            TestServer.store().transaction(user, 1, "Пополнение счёта", 500, null);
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

    private static View row(RecyclerView list, int position) throws Exception {
        Ui.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void creditsTab_listsTheTopUp_whoseReceiptOpens() throws Exception {
        TransactionsTabActivity activity = open("timur@billing.test", "+79998000011");
        activity.tabLayout.getTabAt(TransactionsFragment.ARG_FILTER_ID_CREDIT).select();
        Ui.waitUntil(() -> list(activity).getAdapter().getItemCount() == 1);
        View topUp = row(list(activity), 0);
        assertEquals("Пополнение", ((TextView) topUp.findViewById(R.id.type)).getText().toString());

        topUp.findViewById(R.id.receipt_button).performClick();
        Intent receiptIntent = shadowOf(activity).getNextStartedActivity();
        ReceiptActivity receipt = Robolectric.buildActivity(ReceiptActivity.class, receiptIntent).setup().get();
        Ui.waitUntil(() -> receipt.recyclerView.getAdapter().getItemCount() == 3);
    }

    @Test
    public void typeFilter_keepsTheChargeOfAnOffer_whoseOrderOpens() throws Exception {
        TransactionsTabActivity activity = open("tamara@billing.test", "+79998000012");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.choose_filter));
        activity.getSupportFragmentManager().executePendingTransactions();
        TransactionsTypesFilterDialog dialog = (TransactionsTypesFilterDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(TransactionsTabActivity.FTAG_FILTER_CHOOSER_DIALOG);
        Ui.waitUntil(() -> dialog.recyclerView.getAdapter() != null && dialog.recyclerView.getAdapter().getItemCount() == 5);
        View offers = dialog.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Отправка предложения", ((TextView) offers.findViewById(R.id.title)).getText().toString());
        offers.findViewById(R.id.title).performClick();

        Ui.waitUntil(() -> list(activity).getAdapter().getItemCount() == 1);
        row(list(activity), 0).findViewById(R.id.order).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.toUri(0).contains("4242"));
    }
}
