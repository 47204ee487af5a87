/*
 * Drives the subscriptions flow end to end under Robolectric against the test server. A logged-in
 * user opens SubscriptionsActivity, checks one category, and moves through the summary and payment
 * fragments, all shown by one NavHostFragment. The test then checks the bill the server stored and
 * the active status shown after paying. Screens load asynchronously, so every step waits until the
 * nav host's primary fragment is the expected class and its list holds the expected item count.
 * The helpers shown, list, row and button always look on whichever fragment is current. setUp and
 * tearDown set and clear a JVM-wide system property around each test.
 */
package ru.torvovio.app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.button.MaterialButton;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.Ui;
import ru.torvovio.app.orders.subscriptions.SubscriptionsActivity;
import ru.torvovio.app.orders.subscriptions.SubscriptionsFragment;
import ru.torvovio.app.orders.subscriptions.payment.SubscriptionsPaymentFragment;
import ru.torvovio.app.orders.subscriptions.summary.SubscriptionsSummaryFragment;

/** Subscriptions: pick categories, see the options with their prices, pay, then see them active. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

    /**
     * The property is JVM-wide, so it must be set before any activity is built in the test.
     */
    @Before
    public void setUp() {
        Screens.asOnADevice();
    }

    /**
     * Clears the property so it does not leak into other test classes run in the same JVM.
     */
    @After
    public void tearDown() {
        Screens.done();
    }

    /**
     * setup drives the activity through create, start and resume. The test calls this twice, and
     * each call builds a new instance with its own nav host.
     */
    private static SubscriptionsActivity open() {
        return Robolectric.buildActivity(SubscriptionsActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SubscriptionsActivity.class)).setup().get();
    }

    /**
     * The primary navigation fragment changes after each navigation, so callers query it again on
     * every poll instead of keeping the first one.
     */
    private static Fragment shown(SubscriptionsActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.subscriptions_nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.requireView().findViewById(R.id.recycler_view);
    }

    /**
     * A holder for the position exists only once the adapter has its data and layout has run, so
     * the lookup is polled before its itemView is taken.
     */
    private static View row(RecyclerView list, int position) throws Exception {
        Ui.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen's action button, on its card (the layout gives it no id). */
    private static MaterialButton button(Fragment fragment) {
        return button(fragment.requireView().findViewById(R.id.card_view));
    }

    /**
     * Depth-first search: returns the view itself if it is a MaterialButton, else the first match
     * among its children in child order, else null. If the card held more than one button, the
     * first in layout order would be returned.
     */
    private static MaterialButton button(View view) {
        if (view instanceof MaterialButton) {
            return (MaterialButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MaterialButton found = button(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickedGroup_isPricedPerOption_paidOnThePaymentPage_andThenActive() throws Exception {
        Ui.tutorialSeen();
        JSONObject user = TestServer.newUser(2, "Семён", "semen@billing.test", "+79998000021", "secret1");
        TestServer.login(user);
        SubscriptionsActivity activity = open();
        // The category screen counts as ready once it is the primary fragment and its list shows
        // the server's 5 categories. Both conditions are re-read on each poll.
        Ui.waitUntil(() -> shown(activity) instanceof SubscriptionsFragment && list(shown(activity)).getAdapter().getItemCount() == 5);
        SubscriptionsFragment categories = (SubscriptionsFragment) shown(activity);
        // Checking the first category makes the card's action button appear, so the test waits
        // until it is shown before clicking it.
        row(list(categories), 0).findViewById(R.id.category_check).performClick();
        Ui.waitUntil(() -> button(categories).isShown());
        button(categories).performClick();

        // The summary screen is ready when its list shows 2 options for the picked category.
        Ui.waitUntil(() -> shown(activity) instanceof SubscriptionsSummaryFragment && list(shown(activity)).getAdapter().getItemCount() == 2);
        Fragment summary = shown(activity);
        TextView total = summary.requireView().findViewById(R.id.subscription_total_text);
        // Плитка 600 + Электрика 300 a month: 30 ₽ a day, 900 ₽ for the month picked first
        assertTrue(((TextView) row(list(summary), 0).findViewById(R.id.option_cost)).getText().toString().contains("30"));
        // Only the digits of the total are compared, so currency signs and spaces do not matter.
        // startsWith accepts any text whose digits begin with 900.
        Ui.waitUntil(() -> total.getText().toString().replaceAll("[^0-9]", "").startsWith("900"));
        // Clicking the second option raises the total from 900 to 2700, three times the monthly
        // 900. The same 2700 must later be the bill's amount.
        row(list(summary), 1).performClick();
        Ui.waitUntil(() -> total.getText().toString().replaceAll("[^0-9]", "").startsWith("2700"));
        button(summary).performClick();

        // The payment screen is ready when its list shows 2 items.
        Ui.waitUntil(() -> shown(activity) instanceof SubscriptionsPaymentFragment && list(shown(activity)).getAdapter().getItemCount() == 2);
        Fragment payment = shown(activity);
        button(payment).performClick();
        // Paying starts BillingActivity instead of navigating. The code first peeks so the wait
        // does not consume the intent, then getNextStartedActivity takes it.
        Ui.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent billing = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), billing.getComponent().getClassName());
        // The extra holds the server's deposit-start response as JSON. Its payload.bill_id is a
        // string of the bill's numeric id, which is used as the key into the test server's bills.
        JSONObject start = new JSONObject(billing.getStringExtra(BillingActivity.KEY_DEPOSIT_START_RESULT));
        long bill = Long.parseLong(start.getJSONObject("payload").getString("bill_id"));
        assertEquals("card_payonline", TestServer.store().bills.get(bill).getString("payment_type"));
        assertEquals(2700, TestServer.store().bills.get(bill).getLong("amount"));

        // After the server marks the bill paid, a fresh activity reloads the categories, and row
        // 1's active-status view must then be visible.
        TestServer.pay(bill);
        SubscriptionsActivity again = open();
        Ui.waitUntil(() -> shown(again) instanceof SubscriptionsFragment && list(shown(again)).getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, row(list(shown(again)), 1).findViewById(R.id.category_active_status).getVisibility());
    }
}
