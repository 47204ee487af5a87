package ru.torvovio.app.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.torvovio.app.PreorderOnLoginActivity;
import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.Ui;
import ru.torvovio.app.noreg.BothUserPhoneConfirmFragment;

/** SMS confirmation before a logged-out user's order is sent. */
@RunWith(RobolectricTestRunner.class)
public class PhoneConfirmTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    private PreorderOnLoginActivity preorder(String phone) throws Exception {
        Intent intent = new Intent(context, PreorderOnLoginActivity.class).putExtra("EXTRA_ORDER_TITLE", "Собрать шкаф");
        PreorderOnLoginActivity preorder = Robolectric.buildActivity(PreorderOnLoginActivity.class, intent).setup().get();
        ((EditText) preorder.findViewById(R.id.order_contact_info)).setText("Анна");
        ((EditText) preorder.findViewById(R.id.order_phone)).setText(phone);
        ((CheckBox) preorder.findViewById(R.id.terms_conditional_checkbox)).setChecked(true);
        Tap.on(preorder.findViewById(R.id.send_order_btn));
        Ui.waitUntil(() -> !preorder.getSupportFragmentManager().getFragments().isEmpty());
        // the explanation dialog's OK sends the order through this entry point
        preorder.sendOrder(phone);
        return preorder;
    }

    private static Fragment confirm(PreorderOnLoginActivity preorder) {
        Fragment f = preorder.getSupportFragmentManager().findFragmentById(R.id.frag_view);
        return f instanceof BothUserPhoneConfirmFragment && f.getView() != null ? f : null;
    }

    private static void enterCode(Fragment confirm, String code) {
        ((EditText) confirm.requireView().findViewById(R.id.confirmation_code)).setText(code);
        Tap.on(confirm.requireView().findViewById(R.id.phone_confirmation_button));
    }

    /** The resend button counts down on the wall clock; the tap stands for one after the countdown. */
    private static void resend(Fragment confirm, String key) throws Exception {
        String first = TestServer.code(key);
        View button = confirm.requireView().findViewById(R.id.phone_confirmation_resend_code_button);
        assertTrue(!button.isEnabled());
        Tap.on(button);
        Ui.waitUntil(() -> !first.equals(TestServer.code(key)) && button.getAlpha() == 1f);
    }

    private static boolean preorderOf(long user) {
        synchronized (TestServer.store()) {
            for (JSONObject p : TestServer.store().preorders.values()) {
                if (p.optLong("owner") == user) {
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void bothUser_newPhone_registersConfirmsTheCodeAndSendsThePreorder() throws Exception {
        PreorderOnLoginActivity preorder = preorder("+7 999 200-77-88");
        Ui.waitUntil(() -> confirm(preorder) != null);
        Fragment confirm = confirm(preorder);
        resend(confirm, "phone:+79992007788");

        enterCode(confirm, "0000");
        Ui.waitUntil(() -> confirm.getChildFragmentManager().findFragmentByTag("FTAG_PHONE_CONFIRM_FAILED_DIALOG") != null);
        enterCode(confirm, TestServer.code("phone:+79992007788"));
        Ui.waitUntil(() -> TestServer.store().userBy("phone", "+79992007788") != null
                && preorderOf(TestServer.store().userBy("phone", "+79992007788").getLong("id")));
        assertEquals(50, TestServer.store().userBy("phone", "+79992007788").getInt("step"));
        assertTrue(((TorvovioApplication) preorder.getApplication()).isLoggedIn());
    }

    @Test
    public void bothUser_knownPhone_logsInWithTheSmsCode() throws Exception {
        long user = TestServer.newUser(1, "Ольга", "olga@auth.test", "+79992008899", "secret1").getLong("id");
        PreorderOnLoginActivity preorder = preorder("+7 999 200-88-99");
        Ui.waitUntil(() -> confirm(preorder) != null);
        Fragment confirm = confirm(preorder);
        resend(confirm, "sms:+79992008899");

        enterCode(confirm, TestServer.code("sms:+79992008899"));
        Ui.waitUntil(() -> preorderOf(user));
        assertEquals(user, ((TorvovioApplication) preorder.getApplication()).settings.getProfileId());
    }
}
