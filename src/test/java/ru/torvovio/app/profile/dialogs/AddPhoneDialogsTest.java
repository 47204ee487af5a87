/*
 * Drives the two add-phone dialog fragments against the test server. Each test creates and logs in
 * a user, hosts the dialog in a bare AppCompatActivity and types a number. It then presses OK,
 * reads the SMS code the server recorded for that phone, types it back and checks the stored
 * contact. Every wait goes through Ui.waitUntil because the dialog's requests finish off the test
 * thread. One test recreates the activity between show and input, so a dialog restored by the
 * fragment manager must still finish the flow and remove itself.
 */
package ru.torvovio.app.profile.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.Ui;

/**
 * The add-phone dialogs as the order screen shows them (newInstance, its listener, show), each
 * confirmed with the code the server sends by SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPhoneDialogsTest {
    /**
     * Set by the dialogs' phone-updated listeners and polled by the waits. JUnit builds a new test
     * instance for each test, so it starts false every time.
     */
    private boolean updated;

    /**
     * Finds the user's stored contact of kind "phone" with this value. The read holds the store's
     * monitor, the same object the tests lock around their writes to it.
     */
    private static JSONObject contact(JSONObject user, String phone) throws Exception {
        synchronized (TestServer.store()) {
            return TestServer.store().contact(TestServer.store().users.get(user.getLong("id")), "phone", phone);
        }
    }

    @Test
    public void addMainPhone_aWrongNumberIsRefused_theRightOneBecomesPrimaryWithItsCode() throws Exception {
        JSONObject user = TestServer.newUser(1, "Лидия", "lida@profile.test", null, "secret1");
        TestServer.login(user);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Applies the app theme that the dialog's views are inflated with.
        host.setTheme(R.style.TorvovioAppTheme);
        AddMainPhoneDialogFragment dialog = AddMainPhoneDialogFragment.newInstance();
        dialog.setOnPhoneUpdatedListener(() -> updated = true);
        dialog.show(host.getSupportFragmentManager(), "FTAG_MAIN_PHONE_ERROR_DIALOG");
        // show commits the fragment asynchronously, so the views are read only once the dialog
        // exists and holds its OK button.
        Ui.waitUntil(() -> dialog.getDialog() != null && dialog.requireDialog().findViewById(R.id.ok_button) != null);
        View root = dialog.requireDialog().getWindow().getDecorView();
        EditText phone = root.findViewById(R.id.new_primary_phone_number);

        // "+7 999 12" is too short a number, so OK must show the validator instead of going on to
        // the code step.
        phone.setText("+7 999 12");
        root.findViewById(R.id.ok_button).performClick();
        Ui.waitUntil(() -> root.findViewById(R.id.new_phone_validator).getVisibility() == View.VISIBLE);

        // With its spaces and dashes removed this number is +79997003301, and the server files its
        // code under "phone:" plus that form.
        phone.setText("+7 999 700-33-01");
        root.findViewById(R.id.ok_button).performClick();
        // Waits for both the code to exist on the server and the code field to be shown, since
        // either can come first.
        Ui.waitUntil(() -> TestServer.code("phone:+79997003301") != null && root.findViewById(R.id.sms_code_edit).isShown());
        ((EditText) root.findViewById(R.id.sms_code_edit)).setText(TestServer.code("phone:+79997003301"));
        root.findViewById(R.id.ok_button).performClick();
        Ui.waitUntil(() -> updated);
        // The main-phone dialog must leave the confirmed number marked as primary.
        assertTrue(contact(user, "+79997003301").getBoolean("is_primary"));
    }

    @Test
    public void addNewPhone_theConfirmedPhoneIsAddedBesideThePrimaryOne() throws Exception {
        // This user already has a primary phone, so the number added next must go beside it.
        JSONObject user = TestServer.newUser(1, "Марк", "mark@profile.test", "+79997003302", "secret1");
        TestServer.login(user);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.TorvovioAppTheme);
        AddNewPhoneDialogFragment dialog = AddNewPhoneDialogFragment.newInstance(() -> updated = true);
        dialog.show(host.getSupportFragmentManager(), "FTAG_ADD_NEW_PHONE_DIALOG");
        Ui.waitUntil(() -> dialog.getDialog() != null && dialog.requireDialog().findViewById(R.id.ok_button) != null);
        View root = dialog.requireDialog().getWindow().getDecorView();

        ((EditText) root.findViewById(R.id.new_primary_phone_number)).setText("+7 999 700-33-03");
        ((EditText) root.findViewById(R.id.new_contact_name)).setText("Рабочий");
        root.findViewById(R.id.ok_button).performClick();
        Ui.waitUntil(() -> TestServer.code("phone:+79997003303") != null && root.findViewById(R.id.sms_code_edit).isShown());
        ((EditText) root.findViewById(R.id.sms_code_edit)).setText(TestServer.code("phone:+79997003303"));
        root.findViewById(R.id.ok_button).performClick();
        Ui.waitUntil(() -> updated);
        // The added number must be confirmed, must not take over as primary, and must keep the
        // contact name typed into the dialog.
        assertTrue(contact(user, "+79997003303").getBoolean("is_confirmed"));
        assertFalse(contact(user, "+79997003303").getBoolean("is_primary"));
        assertEquals("Рабочий", contact(user, "+79997003303").getString("contact_name"));
    }

    @Test
    public void addNewPhone_aDialogTheSystemRecreatedConfirmsThePhoneAndCloses() throws Exception {
        JSONObject user = TestServer.newUser(1, "Нина", "nina@profile.test", "+79997003304", "secret1");
        TestServer.login(user);
        // Keeps the controller so the same activity can be recreated later.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().setTheme(R.style.TorvovioAppTheme);
        AddNewPhoneDialogFragment.newInstance(() -> updated = true)
                .show(controller.get().getSupportFragmentManager(), "FTAG_ADD_NEW_PHONE_DIALOG");
        Ui.waitUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("FTAG_ADD_NEW_PHONE_DIALOG") != null);
        // recreate destroys the activity and builds a new one from its saved state. The fragment
        // manager restores the dialog under the same tag, so it is looked up again instead of
        // reusing the first instance.
        controller.recreate();
        AppCompatActivity host = controller.get();
        AddNewPhoneDialogFragment dialog = (AddNewPhoneDialogFragment) host.getSupportFragmentManager().findFragmentByTag("FTAG_ADD_NEW_PHONE_DIALOG");
        Ui.waitUntil(() -> dialog.getDialog() != null && dialog.requireDialog().findViewById(R.id.ok_button) != null);
        View root = dialog.requireDialog().getWindow().getDecorView();

        ((EditText) root.findViewById(R.id.new_primary_phone_number)).setText("+7 999 700-33-05");
        root.findViewById(R.id.ok_button).performClick();
        Ui.waitUntil(() -> TestServer.code("phone:+79997003305") != null && root.findViewById(R.id.sms_code_edit).isShown());
        ((EditText) root.findViewById(R.id.sms_code_edit)).setText(TestServer.code("phone:+79997003305"));
        root.findViewById(R.id.ok_button).performClick();
        // Success here is the dialog removing itself from the new activity's fragment manager,
        // followed by the confirmed contact on the server.
        Ui.waitUntil(() -> host.getSupportFragmentManager().findFragmentByTag("FTAG_ADD_NEW_PHONE_DIALOG") == null);
        assertTrue(contact(user, "+79997003305").getBoolean("is_confirmed"));
    }
}
