/*
 * Drives the settings screens under Robolectric against the test server's in-memory store. Each
 * test creates a user on the server, logs in, opens SettingsActivity and taps through sections
 * with the Screens helpers. It then waits on Screens.await until the store shows the change. The
 * static helpers at the bottom read the stored user back by id, and every check polls them because
 * saves reach the store only after the main looper has run.
 */
package ru.torvovio.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.torvovio.app.profile.Screens.await;
import static ru.torvovio.app.profile.Screens.click;
import static ru.torvovio.app.profile.Screens.shown;
import static ru.torvovio.app.profile.Screens.visible;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;

/**
 * Settings as the navigation drawer opens them: the account section with the e-mail and password
 * editors, and the notification switches.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Application context, used to build intents and to resolve resource strings for comparison.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Logs the user in before the activity is built, then waits until the accounts row is shown,
     * since every test clicks into a section from there.
     */
    private SettingsActivity openSettings(JSONObject user) {
        TestServer.login(user);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(context, SettingsActivity.class)).setup().get();
        await(() -> activity.findViewById(R.id.accounts_section).isShown());
        return activity;
    }

    /**
     * Waits first for the account fragment's view under its tag, then for its phone row. Callers
     * can then click the phone, e-mail or password row without racing the layout.
     */
    private AccountSectionsFragment openAccount(SettingsActivity activity) {
        click(activity.findViewById(R.id.accounts_section));
        AccountSectionsFragment account = shown(activity, SettingsActivity.FTAG_ACCOUNT_SECTION);
        await(() -> account.profilePhoneSection.isShown());
        return account;
    }

    @Test
    public void accountSectionsStart_opensSettingsWithTheAccountSection() {
        SettingsActivity settings = openSettings(TestServer.newUser(1, "Нина", "nina.start@profile.test", null, "secret1"));
        // The static start only fires an intent from the open settings activity. The test checks
        // that the intent targets SettingsActivity, then builds a second activity from it.
        AccountSectionsFragment.start(settings);
        Intent started = org.robolectric.Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        // No click on the accounts row happens here, so finding the account fragment proves the
        // started intent opens that section directly.
        AccountSectionsFragment account = shown(activity, SettingsActivity.FTAG_ACCOUNT_SECTION);
        await(() -> account.profilePhoneSection.isShown());
    }

    @Test
    public void emailEditor_refusesAWrongAddress_thenChangesThePrimaryEmailWithTheSentCode() throws Exception {
        JSONObject user = TestServer.newUser(1, "Ольга", "olga@profile.test", "+79997001101", "secret1");
        SettingsActivity activity = openSettings(user);
        click(openAccount(activity).profileEmailSection);
        EmailEditorFragment editor = shown(activity, AccountSectionsFragment.FTAG_EMAIL_SECTION);
        await(() -> "olga@profile.test".equals(editor.primaryEmail.getText().toString()));

        // An address with no dot after the at sign must be refused on the client. The null code
        // proves no confirmation was requested for it; codes are looked up by a "channel:value"
        // key.
        editor.primaryEmail.setText("olga@profile");
        click(editor.saveBtn);
        await(() -> visible(editor.primaryEmailValidator));
        assertEquals(context.getString(R.string.wrong_email_format), editor.primaryEmailValidator.getText().toString());
        assertNull(TestServer.code("email:olga@profile"));

        editor.primaryEmail.setText("olga.new@profile.test");
        click(editor.saveBtn);
        LoggedinUserContactConfirmFragment confirm = shown(activity, EmailEditorFragment.FTAG_CONFIRM_EMAIL);
        // Types the code the server issued for the new address, as a user would copy it from the
        // mail.
        confirm.confirmationCode.setText(TestServer.code("email:olga.new@profile.test"));
        click(confirm.confirmationButton);
        // primary returns "" until a contact exists, so this poll compares without a null check
        // until the stored primary e-mail switches.
        await(() -> primary(user, "email").equals("olga.new@profile.test"));
    }

    @Test
    public void phoneEditor_aLostNumberIsReplacedByANewOneWithItsSmsCode() throws Exception {
        JSONObject user = TestServer.newUser(2, "Раиса", "raisa@profile.test", "+79997001104", "secret1");
        SettingsActivity activity = openSettings(user);
        click(openAccount(activity).profilePhoneSection);
        PhoneEditorFragment editor = shown(activity, AccountSectionsFragment.FTAG_PHONE_SECTION);
        // The lost-number link may appear only after the editor has loaded. Clicking before it is
        // shown would hit a hidden view.
        await(() -> editor.requireView().findViewById(R.id.phone_number_access_lost).isShown());
        click(editor.requireView().findViewById(R.id.phone_number_access_lost));
        assertTrue(editor.newPrimaryPhone.isShown());

        // The number is typed with spaces and a dash. The code is then expected under the compact
        // form "+79997001105", which is also what the stored primary phone must equal.
        editor.newPrimaryPhone.setText("+7 999 700-11-05");
        click(editor.requireView().findViewById(R.id.confirm_new_phone_btn));
        LoggedinUserContactConfirmFragment confirm = shown(activity, PhoneEditorFragment.FTAG_CONFIRM_PHONE);
        confirm.confirmationCode.setText(TestServer.code("phone:+79997001105"));
        click(confirm.confirmationButton);
        await(() -> primary(user, "phone").equals("+79997001105"));
    }

    @Test
    public void changePassword_newPasswordWorks_andRecoverySendsOneToTheEmail() throws Exception {
        JSONObject user = TestServer.newUser(1, "Павел", "pavel@profile.test", "+79997001102", "secret1");
        SettingsActivity activity = openSettings(user);
        click(openAccount(activity).profilePasswordSection);
        ChangePasswordFragment editor = shown(activity, AccountSectionsFragment.FTAG_PASSWORD_SECTION);
        await(() -> editor.saveBtn.isShown());

        editor.oldPassword.setText("secret1");
        editor.newPassword.setText("secret2");
        // The repeat differs from the new password. The validator under the repeat field must
        // show, and the stored password must still be "secret1".
        editor.newPasswordAgain.setText("secret3");
        click(editor.saveBtn);
        await(() -> visible(editor.newPasswordAgainValidator));
        assertEquals("secret1", password(user));

        editor.newPasswordAgain.setText("secret2");
        click(editor.saveBtn);
        await(() -> "secret2".equals(password(user)));

        click(editor.dontRememberPassword);
        await(() -> TestServer.code("password:pavel@profile.test") != null);
    }

    @Test
    public void notificationSwitches_areSavedToTheServer() throws Exception {
        JSONObject user = TestServer.newUser(1, "Нина", "nina@profile.test", "+79997001103", "secret1");
        SettingsActivity activity = openSettings(user);
        click(activity.findViewById(R.id.profile_notifications_section));
        NotificationsSettingsFragment settings = shown(activity, SettingsActivity.FTAG_NOTIFICATIONS_SECTION);
        RecyclerView list = settings.binding.notificationsRecycler;
        await(() -> list.getChildCount() > 0);
        // Records the stored e-mail flag for new offers before any tap, so the test works whatever
        // the user's default is. One toggle and a save must flip it.
        boolean before = TestServer.store().users.get(user.getLong("id")).getJSONObject("notifications")
                .getJSONObject("new_offer").getBoolean("email");

        // The first row of the list is expected to be the new-offer entry, so its by_email switch
        // maps to the "new_offer"/"email" flag.
        assertEquals("Новые предложения", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.notification_title)).getText().toString());
        SwitchCompat byEmail = list.getChildAt(0).findViewById(R.id.by_email);
        assertEquals(before, byEmail.isChecked());
        click(byEmail);
        click(settings.binding.saveButton);
        await(() -> notification(user, "new_offer", "email") != before);
        // After the save the other two channels of the same entry must read sms off and push on.
        assertFalse(notification(user, "new_offer", "sms"));
        assertTrue(notification(user, "new_offer", "push"));
    }

    /**
     * Reads the stored contact of the given type while holding the store's lock. It returns ""
     * when there is none, so equals calls in polls never see null. Checked JSON errors become
     * AssertionError so the method can run inside lambdas.
     */
    static String primary(JSONObject user, String type) {
        try {
            synchronized (TestServer.store()) {
                JSONObject c = TestServer.store().contact(TestServer.store().users.get(user.getLong("id")), type);
                return c == null ? "" : c.getString("value");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * optString yields "" rather than throwing when the password field is absent.
     */
    private static String password(JSONObject user) {
        try {
            return TestServer.store().users.get(user.getLong("id")).optString("password");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * getJSONObject and getBoolean throw when the entry or channel is missing, which fails the
     * test as an AssertionError.
     */
    private static boolean notification(JSONObject user, String name, String channel) {
        try {
            return TestServer.store().users.get(user.getLong("id")).getJSONObject("notifications")
                    .getJSONObject(name).getBoolean(channel);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
