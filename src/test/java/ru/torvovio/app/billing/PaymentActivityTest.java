/*
 * Drives PaymentActivity under Robolectric against TestServer for a deposit, a QIWI payment that
 * needs a wallet phone, and an unlimited-access purchase opened from a deep link. open logs in a
 * fresh user, optionally sets the intent's data URI, waits until the content is shown and idles
 * the main looper so the spinners settle; each test then checks the intent the pay button starts
 * for BillingActivity and its extras. In the third test the region picker is actually built and
 * clicked, and its result intent is fed back through receiveResult.
 */
package ru.torvovio.app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.Ui;
import ru.torvovio.app.api.billing.PaymentType;
import ru.torvovio.app.billing.mvp.PaymentActivity;
import ru.torvovio.app.regions.picker.hierarchical.HierarchicalRegionsActivity;

/** Top-up and access purchase: options, budget category, access type, then the payment page. */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    @Before
    public void setUp() {
        Screens.asOnADevice();
    }

    @After
    public void tearDown() {
        Screens.done();
    }

    private PaymentActivity open(String email, String phone, String data) throws Exception {
        Ui.tutorialSeen();
        TestServer.login(TestServer.newUser(2, "Павел", email, phone, "secret1"));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PaymentActivity.class);
        // Without data the screen opens as a plain deposit; with it, the URI's query selects
        // budget and access type.
        if (data != null) {
            intent.setData(Uri.parse(data));
        }
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        Ui.waitUntil(() -> activity.content.getVisibility() == View.VISIBLE);
        // the spinners report their first selections on the next frames, as on a device
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void deposit_showsTheOptionAndPaymentType_andPayOpensTheBillingPage() throws Exception {
        PaymentActivity activity = open("pavel@billing.test", "+79998000001", null);
        // The button text is the failure message, so a failing run shows the actual text.
        assertTrue(activity.paymentButton.getText().toString(), activity.paymentButton.getText().toString().contains("500"));
        Spinner types = activity.paymentTypeSpinner;
        assertTrue(types.getCount() > 0);
        // The budget title is kept so the plus tap can be shown to change it.
        String budget = activity.budgetTitleText.getText().toString();

        activity.findViewById(R.id.budget_plus_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(budget, activity.budgetTitleText.getText().toString());

        activity.paymentButton.performClick();
        Intent billing = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), billing.getComponent().getClassName());
        assertEquals(((PaymentType) types.getSelectedItem()).getSlug(), billing.getStringExtra(BillingActivity.KEY_PAYMENT_TYPE_SLUG));
        // After one plus tap the deposit option id sent is 2.
        assertEquals(2, billing.getLongExtra(BillingActivity.KEY_DEPOSIT_OPTION_ID, 0));
    }

    @Test
    public void qiwi_asksForTheWalletPhone_beforeThePaymentPage() throws Exception {
        PaymentActivity activity = open("kira@billing.test", "+79998000005", null);
        // The wallet phone part is hidden for the default payment type.
        assertEquals(View.GONE, activity.contactPhonePart.getVisibility());
        // The second payment type is qiwi, as asserted below.
        activity.paymentTypeSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("qiwi", ((PaymentType) activity.paymentTypeSpinner.getSelectedItem()).getSlug());
        assertEquals(View.VISIBLE, activity.contactPhonePart.getVisibility());

        activity.paymentButton.performClick();
        // Without a phone nothing is started and the wrong-number toast is shown.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.wrong_contact_phone_number_for_payment), ShadowToast.getTextOfLatestToast());

        // Pending main-looper work runs before the phone is typed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.contactPhoneTextView.setText("9998000005");
        activity.paymentButton.performClick();
        Intent billing = shadowOf(activity).getNextStartedActivity();
        assertEquals("qiwi", billing.getStringExtra(BillingActivity.KEY_PAYMENT_TYPE_SLUG));
        // The ten typed digits are sent with a leading 7: "9998000005" becomes "79998000005".
        assertEquals("79998000005", billing.getStringExtra(BillingActivity.KEY_PAYMENT_CONTACT_PHONE));
    }

    @Test
    public void unlimit_forTheLinkedBudget_withRegionsPickedInTheTree() throws Exception {
        // The deep link sets budget_category_weight 3 and access_type 2; the screen then checks
        // the 24-hour unlimit box, shows the unlimit sum title and puts 3 in the button text.
        PaymentActivity activity = open("polina@billing.test", "+79998000002",
                "torvovio://payment?budget_category_weight=3&access_type=2");
        assertTrue(activity.accessTypeUnlimit24HoursCb.isChecked());
        assertEquals(activity.getString(R.string.unlimit_payment_sum), activity.paymentSumTitle.getText().toString());
        assertTrue(activity.paymentButton.getText().toString(), activity.paymentButton.getText().toString().contains("3"));

        // The region picker's intent is used to build the real HierarchicalRegionsActivity.
        activity.chooseRegionsButton.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        HierarchicalRegionsActivity picker = Robolectric.buildActivity(HierarchicalRegionsActivity.class, pick).setup().get();
        RecyclerView tree = picker.findViewById(R.id.regions_recycler);
        // Tapping the first row expands it, after which the tree shows three items.
        row(tree, 0).performClick();
        Ui.waitUntil(() -> tree.getAdapter().getItemCount() == 3);
        row(tree, 1).performClick();
        picker.okBtn.performClick();
        assertTrue(picker.isFinishing());
        // The picker's result intent is delivered back to PaymentActivity as RESULT_OK.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // The button shows the picked region's name and the content is shown again once the
        // regions are saved.
        Ui.waitUntil(() -> "Москва".equals(activity.chooseRegionsButton.getText().toString())
                && activity.content.getVisibility() == View.VISIBLE);
        // The server stores exactly one work region, id 2.
        JSONArray regions = TestServer.store().userBy("email", "polina@billing.test").getJSONArray("work_regions");
        assertEquals(1, regions.length());
        assertEquals(2, regions.getLong(0));

        activity.paymentButton.performClick();
        Intent billing = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), billing.getComponent().getClassName());
        assertTrue(billing.hasExtra(BillingActivity.KEY_UNLIMIT_OPTION_ID));
    }

    /**
     * Waits until a view holder is bound at that position and returns its region_name view, which
     * is the view clicked.
     */
    private static View row(RecyclerView tree, int position) throws Exception {
        Ui.waitUntil(() -> tree.findViewHolderForAdapterPosition(position) != null);
        return tree.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.region_name);
    }
}
