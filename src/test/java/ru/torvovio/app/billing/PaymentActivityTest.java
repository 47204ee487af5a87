package ru.torvovio.app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;
import androidx.test.core.app.ApplicationProvider;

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
import ru.torvovio.app.api.billing.PaymentType;
import ru.torvovio.app.billing.mvp.PaymentActivity;

/** Top-up and access purchase: options, budget category, access type, then the payment page. */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    /** Robolectric's own spinner calls the listener on every setSelection; a device's only on a change. */
    @Before
    public void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void defaultSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private PaymentActivity open(String email, String phone, String data) throws Exception {
        Ui.tutorialSeen();
        timber.log.Timber.plant(new timber.log.Timber.DebugTree());
        org.robolectric.shadows.ShadowLog.stream = System.out;
        TestServer.login(TestServer.newUser(2, "Павел", email, phone, "secret1"));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PaymentActivity.class);
        if (data != null) {
            intent.setData(Uri.parse(data));
        }
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        Ui.waitUntil(() -> activity.content.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void deposit_showsTheOptionAndPaymentType_andPayOpensTheBillingPage() throws Exception {
        PaymentActivity activity = open("pavel@billing.test", "+79998000001", null);
        assertTrue(activity.paymentButton.getText().toString(), activity.paymentButton.getText().toString().contains("500"));
        Spinner types = activity.paymentTypeSpinner;
        assertTrue(types.getCount() > 0);
        String budget = activity.budgetTitleText.getText().toString();

        activity.findViewById(R.id.budget_plus_btn).performClick();
        Ui.waitUntil(() -> !budget.equals(activity.budgetTitleText.getText().toString()));

        activity.paymentButton.performClick();
        Intent billing = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), billing.getComponent().getClassName());
        assertEquals(((PaymentType) types.getSelectedItem()).getSlug(), billing.getStringExtra(BillingActivity.KEY_PAYMENT_TYPE_SLUG));
        assertTrue(billing.hasExtra(BillingActivity.KEY_DEPOSIT_OPTION_ID));
    }
}
