/*
 * Drives LoginActivity as a launcher opens it and checks where its buttons lead, the e-mail and
 * phone login forms, and password restore, against TestServer. The current login form is a
 * fragment found by tag, so the view helpers search inside that fragment and re-resolve it on each
 * call. Started activities are read from Robolectric's shadow, one per started() call in order,
 * and asynchronous steps are awaited with Ui.waitUntil polling. Server-side results such as sent
 * codes are read through TestServer.code.
 */
package ru.torvovio.app.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.Ui;
import ru.torvovio.app.authentication.login.EmailLoginFragment;
import ru.torvovio.app.authentication.login.LoginActivity;
import ru.torvovio.app.authentication.login.PhoneLoginFragment;
import ru.torvovio.app.authentication.login.RestorePasswordFragment;
import ru.torvovio.app.order.edit.OrderEditActivity;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.tutorial.TutorialActivity;
import ru.torvovio.app.utils.OrderActivitySelector;

/** The login screen as the launcher opens it: its buttons, e-mail and phone login, password restore. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    /**
     * Used to resolve the expected toast texts from resources.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    private LoginActivity login;
    /**
     * Shadow of the activity, which records the activities it starts.
     */
    private ShadowActivity shadow;

    @Before
    public void openLoginScreen() {
        // Runs before the activity is built, so the state it sets is in place when setup()
        // creates, starts and resumes the activity.
        Ui.tutorialSeen();
        // ACTION_MAIN opens the screen as the launcher would.
        login = Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        shadow = shadowOf(login);
    }

    /**
     * The tag holds whichever login form is current, phone or e-mail, so the result changes as the
     * tests switch forms.
     */
    private Fragment loginFragment() {
        return login.getSupportFragmentManager().findFragmentByTag("FTAG_LOGIN_TYPE_FRAGMENT");
    }

    /**
     * Views are looked up inside the current login fragment, not the whole activity.
     */
    private View view(int id) {
        return loginFragment().requireView().findViewById(id);
    }

    /**
     * Replaces the field's whole text.
     */
    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /**
     * Waits until a start has been recorded, then consumes it, so successive calls return
     * successive starts in order.
     */
    private Intent started() throws Exception {
        Ui.waitUntil(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    /**
     * The fragment swap is not immediate, so the wait needs both the new fragment type and its
     * view before any lookup in it.
     */
    private void openPhoneLogin() throws Exception {
        Tap.on(login.findViewById(R.id.goto_phone_login));
        Ui.waitUntil(() -> loginFragment() instanceof PhoneLoginFragment && loginFragment().getView() != null);
    }

    /**
     * The e-mail form is reached only through the phone form's button.
     */
    private void openEmailLogin() throws Exception {
        openPhoneLogin();
        Tap.on(view(R.id.email_login_btn));
        Ui.waitUntil(() -> loginFragment() instanceof EmailLoginFragment && loginFragment().getView() != null);
    }

    @Test
    public void buttons_openTutorial_orderCreationAfterTheLocationQuestion_andPhoneThenEmailLogin() throws Exception {
        Tap.on(login.findViewById(R.id.goto_tutorial));
        assertEquals(TutorialActivity.class.getName(), started().getComponent().getClassName());

        // the server has preorders on: the selector asks for the location first; refused, it opens the order form
        Tap.on(login.findViewById(R.id.goto_add_order));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started().getAction());
        // The permission result is delivered by hand with request code 1 and a denial.
        login.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(OrderEditActivity.class.getName(), started().getComponent().getClassName());

        Tap.on(login.findViewById(R.id.goto_contractor_app));
        // The contractor app button opens the store page by package id.
        assertEquals("market://details?id=ru.torvovio.app", started().getDataString());

        openEmailLogin();
        // From the e-mail form, the SMS button leads back to the phone form.
        Tap.on(view(R.id.sms_login_btn));
        Ui.waitUntil(() -> loginFragment() instanceof PhoneLoginFragment && loginFragment().getView() != null);
    }

    @Test
    public void orderCreation_aLocationFixTheGeocoderCannotPlace_stillOpensTheOrderForm() throws Exception {
        // Same preorder path as above: the location permission is asked first.
        Tap.on(login.findViewById(R.id.goto_add_order));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started().getAction());
        // the fused provider (absent here) hands the selector a fix for which the geocoder has no address
        Location fix = new Location("fused");
        // Coordinates the geocoder cannot turn into an address.
        fix.setLatitude(43.5);
        fix.setLongitude(34.0);
        ((OrderActivitySelector) ReflectionHelpers.getField(login, "orderActivitySelector")).onLocationChanged(fix);
        // The fix reaches the selector through its private field, and the order form still opens.
        assertEquals(OrderEditActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void emailLogin_checksTheForm_wrongPasswordStays_rightOneOpensOrders() throws Exception {
        TestServer.newUser(1, "Анна", "anna@auth.test", "+79992001122", "secret1");
        openEmailLogin();
        // A malformed address is rejected first; after a valid one, the empty password gets its
        // own message, so the format check comes before the emptiness check.
        type(R.id.email_login, "anna@");
        Tap.on(view(R.id.email_login_button));
        assertEquals(context.getString(R.string.wrong_email_format), ShadowToast.getTextOfLatestToast());
        type(R.id.email_login, "anna@auth.test");
        Tap.on(view(R.id.email_login_button));
        assertEquals(context.getString(R.string.enter_email_and_password), ShadowToast.getTextOfLatestToast());

        // the server refuses with a validation error, which this screen shows as a failed login
        type(R.id.email_login_password, "wrong");
        // The server is called here, so the toast is awaited; no activity may start on failure.
        Tap.on(view(R.id.email_login_button));
        Ui.waitUntil(() -> context.getString(R.string.login_into_app_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadow.getNextStartedActivity());

        type(R.id.email_login_password, "secret1");
        Tap.on(view(R.id.email_login_button));
        // The right password opens the orders list.
        assertEquals(OrdersActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void phoneLogin_refusesAMalformedPhone_showsTheServersWordOnAWrongCode_thenLogsIn() throws Exception {
        TestServer.newUser(1, "Олег", "oleg@auth.test", "+79992002233", "secret1");
        openPhoneLogin();
        // An empty field and a too-short number get the same format message.
        Tap.on(view(R.id.phone_login_button));
        assertEquals(context.getString(R.string.wrong_phone_format), ShadowToast.getTextOfLatestToast());
        type(R.id.phone_login, "999 200");
        Tap.on(view(R.id.phone_login_button));
        assertEquals(context.getString(R.string.wrong_phone_format), ShadowToast.getTextOfLatestToast());
        // No SMS code is recorded, so the format check stops the flow before any request.
        assertNull(TestServer.code("sms:+79992002233"));

        // Ten digits typed; the server's code key uses the +7 form, "9992002233" becoming
        // "+79992002233".
        type(R.id.phone_login, "9992002233");
        Tap.on(view(R.id.phone_login_button));
        // The code field appears only after the SMS request has gone through.
        Ui.waitUntil(() -> view(R.id.phone_login_code_layout).getVisibility() == View.VISIBLE);
        type(R.id.phone_login_code, "0000");
        Tap.on(view(R.id.phone_login_button));
        // The server's message text is shown as is.
        Ui.waitUntil(() -> "Неверный код подтверждения".equals(ShadowToast.getTextOfLatestToast()));
        // The real code is read from the server under the same "sms:" key.
        type(R.id.phone_login_code, TestServer.code("sms:+79992002233"));
        Tap.on(view(R.id.phone_login_button));
        assertEquals(OrdersActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void restorePassword_thenTheDialogGoesBackToEmailLoginWithTheAddress() throws Exception {
        TestServer.newUser(1, "Вера", "vera@auth.test", "+79992003344", "secret1");
        openEmailLogin();
        type(R.id.email_login, "vera@auth.test");
        type(R.id.email_login_password, "old");
        Tap.on(view(R.id.restore_password_button));
        // Restore opens as its own fragment, prefilled with the address typed on the e-mail form.
        Ui.waitUntil(() -> restoreFragment() != null && restoreFragment().getView() != null);
        assertEquals("vera@auth.test", restoreFragment().getEmail());

        // an address the server doesn't know: its Russian message in the error dialog
        restoreFragment().emailLoginField.setText("nobody@auth.test");
        // The button inside the restore fragment, looked up from its own view.
        Tap.on(restoreFragment().requireView().findViewById(R.id.restore_password_button));
        String failTag = RestorePasswordFragment.FTAG_PASSWORD_RESTORED_DIALOG.FAIL_DIALOG;
        Ui.waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag(failTag) != null);
        DialogFragment failed = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag(failTag);
        Ui.waitUntil(() -> failed.getView() != null);
        // The dialog shows the server's message text.
        assertEquals("Пользователь с таким e-mail не найден.",
                ((TextView) failed.requireView().findViewById(R.id.dialog_message)).getText().toString());
        // Dismissing the error dialog leaves the restore fragment open for a second try.
        Tap.on(failed.requireView().findViewById(R.id.message_dialog_ok));

        restoreFragment().emailLoginField.setText("vera@auth.test");
        Tap.on(restoreFragment().requireView().findViewById(R.id.restore_password_button));
        Ui.waitUntil(() -> restoredDialog() != null && restoredDialog().getView() != null);
        // A known address gets a code recorded under "password:" plus the address.
        assertNotNull(TestServer.code("password:vera@auth.test"));

        Tap.on(restoredDialog().requireView().findViewById(R.id.goto_auth_button));
        // The go-to-login button removes both the success dialog and the restore fragment,
        // returning to the e-mail form with the address kept and the password field emptied.
        Ui.waitUntil(() -> restoredDialog() == null && restoreFragment() == null);
        assertEquals("vera@auth.test", ((EmailLoginFragment) loginFragment()).getEmail());
        assertEquals("", ((EditText) view(R.id.email_login_password)).getText().toString());
    }

    /**
     * Null while the restore form is not shown.
     */
    private RestorePasswordFragment restoreFragment() {
        return (RestorePasswordFragment) login.getSupportFragmentManager().findFragmentByTag("FTAG_RESTORE_PASSWORD_FRAGMENT");
    }

    /**
     * Null until the success dialog is added.
     */
    private PasswordRestoredGotoAuthDialogFragment restoredDialog() {
        return (PasswordRestoredGotoAuthDialogFragment) login.getSupportFragmentManager()
                .findFragmentByTag(RestorePasswordFragment.FTAG_PASSWORD_RESTORED_DIALOG.SUCCESS_DIALOG);
    }
}
