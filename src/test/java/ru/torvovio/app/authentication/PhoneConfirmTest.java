/*
 * Walks a logged-out user through SMS confirmation before an order is sent: from the preorder
 * screen, whose confirm fragment handles both new and known phones, and from the order form, which
 * shows a separate fragment for a known phone and for a new one. Helpers fill and send each form,
 * dismiss the explanation dialog, then wait for the confirm fragment in frag_view; codes are read
 * from TestServer under "phone:" for a new phone and "sms:" for a known one. Each test ends by
 * checking what the server stored and whether the app is logged in.
 */
package ru.torvovio.app.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import ru.torvovio.app.PreorderOnLoginActivity;
import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.Ui;
import ru.torvovio.app.noreg.BothUserPhoneConfirmFragment;
import ru.torvovio.app.noreg.NewUserPhoneConfirmFragment;
import ru.torvovio.app.noreg.OldUserPhoneConfirmFragment;
import ru.torvovio.app.order.edit.OrderEditActivity;
import ru.torvovio.app.utils.geo.GeoPoint;

/** SMS confirmation before a logged-out user's order is sent. */
@RunWith(RobolectricTestRunner.class)
public class PhoneConfirmTest {
    /**
     * Application context for building the activities' intents.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Fills the preorder form with a name, the given phone and accepted terms, sends it and
     * confirms the explanation dialog, after which the confirm fragment is expected.
     */
    private PreorderOnLoginActivity preorder(String phone) throws Exception {
        Intent intent = new Intent(context, PreorderOnLoginActivity.class).putExtra("EXTRA_ORDER_TITLE", "Собрать шкаф");
        PreorderOnLoginActivity preorder = Robolectric.buildActivity(PreorderOnLoginActivity.class, intent).setup().get();
        ((EditText) preorder.findViewById(R.id.order_contact_info)).setText("Анна");
        ((EditText) preorder.findViewById(R.id.order_phone)).setText(phone);
        ((CheckBox) preorder.findViewById(R.id.terms_conditional_checkbox)).setChecked(true);
        // Sending first shows an explanation dialog; the confirm fragment follows only after its
        // OK.
        Tap.on(preorder.findViewById(R.id.send_order_btn));
        Ui.waitUntil(() -> preorder.getSupportFragmentManager().findFragmentByTag("FTAG_CREATE_ORDER_WITHOUT_LOGIN_EXPLANATION_DIALOG") != null);
        Tap.on(((DialogFragment) preorder.getSupportFragmentManager().findFragmentByTag("FTAG_CREATE_ORDER_WITHOUT_LOGIN_EXPLANATION_DIALOG"))
                .requireView().findViewById(R.id.message_dialog_ok));
        return preorder;
    }

    /**
     * Null until frag_view holds the combined confirm fragment with its view, so it can serve as a
     * waitUntil condition.
     */
    private static Fragment confirm(PreorderOnLoginActivity preorder) {
        Fragment f = preorder.getSupportFragmentManager().findFragmentById(R.id.frag_view);
        return f instanceof BothUserPhoneConfirmFragment && f.getView() != null ? f : null;
    }

    /** The confirm screen covers the whole form under it. */
    private static void assertCoversTheForm(Fragment confirm) {
        // The confirm view's grandparent is taken as the form; its height must be nonzero, since
        // two zero heights would match trivially.
        View form = (View) confirm.requireView().getParent().getParent();
        assertTrue(form.getHeight() > 0);
        assertEquals(form.getHeight(), confirm.requireView().getHeight());
    }

    /**
     * Types the code and taps confirm.
     */
    private static void enterCode(Fragment confirm, String code) {
        ((EditText) confirm.requireView().findViewById(R.id.confirmation_code)).setText(code);
        Tap.on(confirm.requireView().findViewById(R.id.phone_confirmation_button));
    }

    /** The resend button counts down on the wall clock; the tap stands for one after the countdown. */
    private static void resend(Fragment confirm, String key) throws Exception {
        // The code recorded before the resend, to tell the new one from it.
        String first = TestServer.code(key);
        View button = confirm.requireView().findViewById(R.id.phone_confirmation_resend_code_button);
        // Right after the fragment opens the resend button is disabled.
        assertTrue(!button.isEnabled());
        Tap.on(button);
        // Two conditions: the server recorded a different code and the button is fully opaque
        // again.
        Ui.waitUntil(() -> !first.equals(TestServer.code(key)) && button.getAlpha() == 1f);
    }

    /**
     * True if any stored preorder has this user as owner; optLong gives 0 for a preorder without
     * one.
     */
    private static boolean preorderOf(long user) {
        // Iterates while holding the store's monitor, so code that locks the same store cannot
        // change the map mid-loop.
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
        // The formatted number is stored as "+79992007788", the key used below.
        PreorderOnLoginActivity preorder = preorder("+7 999 200-77-88");
        Ui.waitUntil(() -> confirm(preorder) != null);
        Fragment confirm = confirm(preorder);
        // An unknown phone registers, so its code sits under "phone:".
        resend(confirm, "phone:+79992007788");
        assertCoversTheForm(confirm);

        enterCode(confirm, "0000");
        // A wrong code shows the failure dialog in the fragment's own child manager.
        Ui.waitUntil(() -> confirm.getChildFragmentManager().findFragmentByTag("FTAG_PHONE_CONFIRM_FAILED_DIALOG") != null);
        enterCode(confirm, TestServer.code("phone:+79992007788"));
        // Waits for both the new user and a preorder owned by it, since the preorder needs the
        // user's id.
        Ui.waitUntil(() -> TestServer.store().userBy("phone", "+79992007788") != null
                && preorderOf(TestServer.store().userBy("phone", "+79992007788").getLong("id")));
        // The new user's stored step must read 50.
        assertEquals(50, TestServer.store().userBy("phone", "+79992007788").getInt("step"));
        assertTrue(((TorvovioApplication) preorder.getApplication()).isLoggedIn());
    }

    @Test
    public void bothUser_knownPhone_logsInWithTheSmsCode() throws Exception {
        long user = TestServer.newUser(1, "Ольга", "olga@auth.test", "+79992008899", "secret1").getLong("id");
        PreorderOnLoginActivity preorder = preorder("+7 999 200-88-99");
        Ui.waitUntil(() -> confirm(preorder) != null);
        Fragment confirm = confirm(preorder);
        // A known phone logs in, so its code sits under "sms:".
        resend(confirm, "sms:+79992008899");

        enterCode(confirm, TestServer.code("sms:+79992008899"));
        Ui.waitUntil(() -> preorderOf(user));
        // The app's profile id becomes the existing user's id.
        assertEquals(user, ((TorvovioApplication) preorder.getApplication()).settings.getProfileId());
    }

    /** The logged-out order form as the login screen's "add order" opens it, filled and sent. */
    private OrderEditActivity order(String name, String phone) throws Exception {
        // An empty title extra opens the form blank.
        OrderEditActivity order = Robolectric.buildActivity(OrderEditActivity.class,
                new Intent(context, OrderEditActivity.class).putExtra(OrderEditActivity.EXTRA_ORDER_TITLE, "")).setup().get();
        // The budget seek bar has a nonzero max only once its options are loaded, so
        // setProgress(1) must wait for it.
        Ui.waitUntil(() -> order.findViewById(R.id.content).getVisibility() == View.VISIBLE
                && ((SeekBar) order.findViewById(R.id.seekBarBudget)).getMax() > 0);
        ((EditText) order.findViewById(R.id.order_title)).setText("Поклеить обои");
        ((EditText) order.findViewById(R.id.order_details)).setText("Две комнаты, обои есть");
        ((SeekBar) order.findViewById(R.id.seekBarBudget)).setProgress(1);
        // The location tap starts a map screen; its result is fed back by hand with a place name
        // and a GeoPoint, as if chosen there.
        Tap.on(order.findViewById(R.id.order_location));
        Intent map = shadowOf(order).getNextStartedActivity();
        shadowOf(order).receiveResult(map, Activity.RESULT_OK, new Intent()
                .putExtra("EXTRA_POINT_NAME", "Москва, Тверская улица, 1")
                .putExtra("EXTRA_GEOPOINT", new GeoPoint(55.757, 37.614)));
        ((EditText) order.findViewById(R.id.order_contact_info)).setText(name);
        ((EditText) order.findViewById(R.id.order_phone)).setText(phone);
        // Sending shows the same explanation dialog as the preorder screen, confirmed the same
        // way.
        Tap.on(order.findViewById(R.id.send_order_btn));
        Ui.waitUntil(() -> order.getSupportFragmentManager().findFragmentByTag("FTAG_CREATE_ORDER_WITHOUT_LOGIN_EXPLANATION_DIALOG") != null);
        Tap.on(((DialogFragment) order.getSupportFragmentManager().findFragmentByTag("FTAG_CREATE_ORDER_WITHOUT_LOGIN_EXPLANATION_DIALOG"))
                .requireView().findViewById(R.id.message_dialog_ok));
        return order;
    }

    /**
     * Null unless frag_view holds a fragment of the given type with its view.
     */
    private static Fragment shown(OrderEditActivity order, Class<? extends Fragment> type) {
        Fragment f = order.getSupportFragmentManager().findFragmentById(R.id.frag_view);
        return type.isInstance(f) && f.getView() != null ? f : null;
    }

    // OrderEditTest follows both fragments from the order form to the sent order; here: resend and a wrong code

    @Test
    public void oldUser_resendsTheLoginCode_andAWrongCodeShowsTheServersMessage() throws Exception {
        TestServer.newUser(1, "Инна", "inna@auth.test", "+79992001199", "secret1");
        OrderEditActivity order = order("Инна", "+7 999 200-11-99");
        // A known phone gets the old-user confirm fragment.
        Ui.waitUntil(() -> shown(order, OldUserPhoneConfirmFragment.class) != null);
        Fragment confirm = shown(order, OldUserPhoneConfirmFragment.class);
        resend(confirm, "sms:+79992001199");
        // A successful resend also shows a success dialog in the child manager.
        Ui.waitUntil(() -> confirm.getChildFragmentManager().findFragmentByTag("FTAG_RESEND_CODE_SUCCESS_DIALOG") != null);
        assertCoversTheForm(confirm);

        enterCode(confirm, "0000");
        Ui.waitUntil(() -> confirm.getChildFragmentManager().findFragmentByTag("FTAG_PHONE_CONFIRM_FAILED_DIALOG") != null);
        DialogFragment failed = (DialogFragment) confirm.getChildFragmentManager().findFragmentByTag("FTAG_PHONE_CONFIRM_FAILED_DIALOG");
        // The failure dialog shows the server's message text.
        assertEquals("Неверный код подтверждения",
                ((TextView) failed.requireView().findViewById(R.id.dialog_message)).getText().toString());
        // A refused code leaves the app logged out.
        assertFalse(((TorvovioApplication) order.getApplication()).isLoggedIn());
    }

    @Test
    public void newUser_resendsTheConfirmationCode() throws Exception {
        OrderEditActivity order = order("Борис", "+7 999 200-22-11");
        // An unknown phone gets the new-user fragment, whose code sits under "phone:".
        Ui.waitUntil(() -> shown(order, NewUserPhoneConfirmFragment.class) != null);
        Fragment confirm = shown(order, NewUserPhoneConfirmFragment.class);
        resend(confirm, "phone:+79992002211");
        Ui.waitUntil(() -> confirm.getChildFragmentManager().findFragmentByTag("FTAG_RESEND_CODE_SUCCESS_DIALOG") != null);
    }
}
