/*
 * Drives the contractor registration wizard of RegisterActivity under Robolectric by typing into
 * each step's fragment and tapping its buttons, then checks the results both on screen and in
 * TestServer's store. The step and waitFor helpers find the resumed fragment of a given class,
 * type and tap act on its views, and started polls the activity's shadow for the next launched
 * intent; each test must set register, and shadow where started is used, before calling them.
 * Pickers that open other activities are not run: their results are handed back through
 * RxRegionPicker, RxImagePicker or receiveResult. The tests cover the full path to the orders
 * screen, recreation past step 1, cancelling a registration the server no longer has, and resuming
 * after login.
 */
package ru.torvovio.app.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.Ui;
import ru.torvovio.app.authentication.login.LoginActivity;
import ru.torvovio.app.authentication.register.ContractorRegisterStep1Fragment;
import ru.torvovio.app.authentication.register.ContractorRegisterStep2Fragment;
import ru.torvovio.app.authentication.register.ContractorRegisterStep3Fragment;
import ru.torvovio.app.authentication.register.ContractorRegisterStep4Fragment;
import ru.torvovio.app.authentication.register.RegisterActivity;
import ru.torvovio.app.authentication.register.RegisterInfo;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.regions.picker.hierarchical.HierarchicalRegionsActivity;
import ru.torvovio.app.utils.geo.GeoPoint;
import ru.torvovio.app.utils.rx.image.picker.RxImagePicker;
import ru.torvovio.app.utils.rx.image.picker.RxImagePickerShadowActivity;
import ru.torvovio.app.utils.rx.region.picker.RxRegionPicker;

/** Contractor registration (RegisterActivity with RegisterPresenter) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * Application context from Robolectric, used to build intents, write the avatar file into the
     * cache and reach shared preferences.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * The activity under test; it is reassigned after recreate so the helpers read the new
     * instance's fragment manager.
     */
    private RegisterActivity register;
    /**
     * Shadow of register that started reads; only the tests that call started set it.
     */
    private ShadowActivity shadow;

    /**
     * Returns the first fragment of the given class that both has a view and is resumed, or null;
     * requiring both skips a step fragment that is still being added or is already leaving.
     */
    private Fragment step(Class<? extends Fragment> type) {
        for (Fragment f : register.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null && f.isResumed()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Polls through Ui.waitUntil until step finds a match, then looks it up once more and returns
     * what step finds at that moment.
     */
    private Fragment waitFor(Class<? extends Fragment> type) throws Exception {
        Ui.waitUntil(() -> step(type) != null);
        return step(type);
    }

    /**
     * The view with that id is cast to EditText, so the id must belong to an EditText inside that
     * fragment's own layout.
     */
    private static void type(Fragment f, int id, String text) {
        ((EditText) f.requireView().findViewById(id)).setText(text);
    }

    /**
     * Goes through Tap.on, which idles the main looper and resets ButterKnife's debounce flag
     * before clicking.
     */
    private static void tap(Fragment f, int id) {
        Tap.on(f.requireView().findViewById(id));
    }

    /**
     * Waits until the shadow has a started intent, then takes it off the queue, so successive
     * calls return successive launches in order.
     */
    private Intent started() throws Exception {
        Ui.waitUntil(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    /**
     * The work category dialog is a child of the step 4 fragment, so it is looked up in that
     * fragment's child manager; it is null until shown.
     */
    private static DialogFragment categoryDialog(Fragment step4) {
        return (DialogFragment) step4.getChildFragmentManager().findFragmentByTag("FTAG_WORK_CATEGORY_DIALOG");
    }

    @Test
    public void steps1To4_fromNameAndContactsToPhotoAndCategories_openTheOrders() throws Exception {
        // setup runs create, start and resume, so the first step fragment can become resumed and
        // waitFor can find it.
        register = Robolectric.buildActivity(RegisterActivity.class, new Intent(context, RegisterActivity.class)).setup().get();
        shadow = shadowOf(register);

        Fragment step1 = waitFor(ContractorRegisterStep1Fragment.class);
        type(step1, R.id.auth_contact_name, "Иван");
        type(step1, R.id.auth_contact_email, "ivan@auth.test");
        type(step1, R.id.auth_phone, "9990000000"); // the demo customer's phone: the server's error is shown
        tap(step1, R.id.register_btn);
        // The test proceeds only after this server message has been toasted, so the second phone
        // is typed after the first attempt was refused.
        Ui.waitUntil(() -> "Этот телефон уже используется.".equals(ShadowToast.getTextOfLatestToast()));
        type(step1, R.id.auth_phone, "9992004455");
        tap(step1, R.id.register_btn);

        Fragment step2 = waitFor(ContractorRegisterStep2Fragment.class);
        // Step 2 opens with its confirm button disabled, before either contact is confirmed.
        assertFalse(step2.requireView().findViewById(R.id.register_btn).isEnabled());
        // The codes issued on entering step 2 are kept so the wait below can tell when the resend
        // has replaced them.
        String phoneCode = TestServer.code("phone:+79992004455");
        String emailCode = TestServer.code("email:ivan@auth.test");
        tap(step2, R.id.resend_codes_btn); // its countdown runs on the wall clock: the tap stands for one after it
        // Both codes must change, which shows the resend reached the server for phone and email;
        // the later lines read the new codes at typing time.
        Ui.waitUntil(() -> !phoneCode.equals(TestServer.code("phone:+79992004455"))
                && !emailCode.equals(TestServer.code("email:ivan@auth.test")));
        // the contacts load on their own thread: the codes are typed once the screen shows where they were sent
        Ui.waitUntil(() -> ((TextView) step2.requireView().findViewById(R.id.confirmation_email_code_hint)).getText().toString().contains("ivan@auth.test"));
        type(step2, R.id.mail_code_edit, TestServer.code("email:ivan@auth.test"));
        tap(step2, R.id.submit_email_button);
        type(step2, R.id.sms_code_edit, TestServer.code("phone:+79992004455"));
        // The email submit button becomes disabled once the email code has been accepted, so the
        // phone is submitted only after that.
        Ui.waitUntil(() -> !step2.requireView().findViewById(R.id.submit_email_button).isEnabled());
        tap(step2, R.id.submit_phone_button);
        // Confirm becomes enabled only after both contacts are confirmed.
        Ui.waitUntil(() -> step2.requireView().findViewById(R.id.register_btn).isEnabled());
        tap(step2, R.id.register_btn);

        Fragment step3 = waitFor(ContractorRegisterStep3Fragment.class);
        type(step3, R.id.registration_contact_info_name, "Иван");
        type(step3, R.id.auth_contact_surname, "Петров");
        type(step3, R.id.auth_contact_patronymic_edit, "Ильич");
        type(step3, R.id.auth_contact_about, "Ремонт квартир под ключ");
        tap(step3, R.id.choose_location_item);
        // Only the launched intent is checked; the region tree result, region id 2, is then handed
        // to RxRegionPicker directly.
        assertEquals(HierarchicalRegionsActivity.class.getName(), started().getComponent().getClassName());
        RxRegionPicker.getInstance().onHandleResult(Collections.singletonList(2L));
        tap(step3, R.id.avatar);
        assertEquals(RxImagePickerShadowActivity.class.getName(), started().getComponent().getClassName());
        // A real 8x8 PNG is written to the cache so the upload has a decodable image; the image
        // picker then receives it as an AttachItem.
        File png = new File(context.getCacheDir(), "ivan.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AttachItem photo = new AttachItem();
        photo.setUri(Uri.fromFile(png));
        RxImagePicker.getInstance().onHandleResult(Collections.singletonList(photo));
        // The upload is checked on the server: the wait ends when the user's record gains
        // picture_url.
        Ui.waitUntil(() -> TestServer.store().userBy("email", "ivan@auth.test").has("picture_url"));
        assertEquals(View.VISIBLE, step3.requireView().findViewById(R.id.remove_picture_btn).getVisibility());
        tap(step3, R.id.register_btn);

        Fragment step4 = waitFor(ContractorRegisterStep4Fragment.class);
        tap(step4, R.id.choose_location);
        // The location button's launch; its result is delivered through receiveResult with a point
        // name and a GeoPoint under the extras this step reads.
        Intent map = started();
        Intent picked = new Intent().putExtra("EXTRA_POINT_NAME", "Москва, Тверская улица, 1")
                .putExtra("EXTRA_GEOPOINT", new GeoPoint(55.757, 37.614));
        shadow.receiveResult(map, Activity.RESULT_OK, picked);
        tap(step4, R.id.choose_work_territory);
        // The territory picker's launch is taken off the queue without checking its class, so the
        // final started call sees the orders launch.
        started();
        RxRegionPicker.getInstance().onHandleResult(Collections.singletonList(2L));
        tap(step4, R.id.choose_work_categories);
        // Waits until the dialog exists, has a view and its adapter has items, since the
        // categories arrive asynchronously.
        Ui.waitUntil(() -> categoryDialog(step4) != null && categoryDialog(step4).getView() != null
                && ((RecyclerView) categoryDialog(step4).requireView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        DialogFragment categories = categoryDialog(step4);
        RecyclerView list = categories.requireView().findViewById(R.id.recycler_view);
        // The dialog's list is measured and laid out at 1000x2000 by hand so that row views exist;
        // without this getChildAt(0) finds no row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        assertTrue(list.getChildCount() > 1);
        ((CheckBox) list.getChildAt(0)).performClick();
        // Save applies the checked first category before step 4 is submitted.
        categories.requireView().findViewById(R.id.save_button).performClick();
        tap(step4, R.id.register_btn);

        assertEquals(OrdersActivity.class.getName(), started().getComponent().getClassName());
        JSONObject user = TestServer.store().userBy("email", "ivan@auth.test");
        // The server record ends at step 50, and its full name is built surname first, then name:
        // "Петров Иван".
        assertEquals(50, user.getInt("step"));
        assertEquals("Петров Иван", user.getString("full_name"));
        assertTrue(user.getJSONArray("categories").length() > 0);
        assertTrue(((TorvovioApplication) register.getApplication()).isLoggedIn());
    }

    @Test
    public void afterARotationPastTheFirstStep_backStillAsksToCancel() throws Exception {
        // The controller is kept so the activity can be recreated as on a rotation.
        ActivityController<RegisterActivity> controller =
                Robolectric.buildActivity(RegisterActivity.class, new Intent(context, RegisterActivity.class)).setup();
        register = controller.get();
        Fragment step1 = waitFor(ContractorRegisterStep1Fragment.class);
        type(step1, R.id.auth_contact_name, "Олег");
        type(step1, R.id.auth_contact_email, "oleg@auth.test");
        type(step1, R.id.auth_phone, "9992007788");
        tap(step1, R.id.register_btn);
        waitFor(ContractorRegisterStep2Fragment.class);

        // recreate destroys and rebuilds the activity, and register is reassigned so waitFor and
        // onBackPressed act on the new instance.
        register = controller.recreate().get();
        waitFor(ContractorRegisterStep2Fragment.class);
        register.onBackPressed();
        // After recreation, back on step 2 must still show the cancel dialog.
        Ui.waitUntil(() -> register.getSupportFragmentManager().findFragmentByTag("FTAG_CANCEL_REGISTER_DIALOG") != null);
    }

    @Test
    public void cancellingARegistrationTheServerNoLongerHas_closesTheProgress() throws Exception {
        // A RegisterInfo at step 2 with a token the server doesn't know is saved under the
        // preferences key the activity reads; commit writes it before the activity is built.
        RegisterInfo saved = new RegisterInfo.Builder().setRegisterStep(2).setToken("an-expired-registration").build();
        context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit()
                .putString("REGISTRATION_REGISTER_INFO", saved.serialize()).commit();
        register = Robolectric.buildActivity(RegisterActivity.class, new Intent(context, RegisterActivity.class)).setup().get();
        // The saved step 2 makes the wizard open at step 3.
        Fragment step3 = waitFor(ContractorRegisterStep3Fragment.class);

        tap(step3, R.id.cancel_register_btn);
        Ui.waitUntil(() -> register.getSupportFragmentManager().findFragmentByTag("FTAG_CANCEL_REGISTER_DIALOG") != null);
        Tap.on(((DialogFragment) register.getSupportFragmentManager().findFragmentByTag("FTAG_CANCEL_REGISTER_DIALOG"))
                .requireView().findViewById(R.id.message_dialog_ok));
        // The test passes once the progress dialog is gone, even though the server has no such
        // registration to cancel.
        Ui.waitUntil(() -> register.getSupportFragmentManager().findFragmentByTag("FTAG_REGISTER_PROGRESS_DIALOG") == null);
    }

    @Test
    public void anUnfinishedRegistration_resumesAtTheServersStepAfterLogin_andCancelLogsOut() throws Exception {
        // The user exists on the server with step set to 15, an unfinished registration.
        JSONObject user = TestServer.newUser(2, "Пётр", "petr@auth.test", "+79992005566", "secret1");
        user.put("step", 15);
        Ui.tutorialSeen();
        // LoginActivity is started as from the launcher with ACTION_MAIN.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Tap.on(login.findViewById(R.id.goto_phone_login));
        // The login type fragment must be shown before the email login button can be tapped.
        Ui.waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag("FTAG_LOGIN_TYPE_FRAGMENT") != null);
        Tap.on(login.findViewById(R.id.email_login_btn));
        Ui.waitUntil(() -> login.findViewById(R.id.email_login_button) != null);
        ((EditText) login.findViewById(R.id.email_login)).setText("petr@auth.test");
        ((EditText) login.findViewById(R.id.email_login_password)).setText("secret1");
        Tap.on(login.findViewById(R.id.email_login_button));
        Ui.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // For an unfinished registration, login starts RegisterActivity, and that intent is reused
        // to build it.
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

        // step 15 on the server (contacts confirmed): the wizard opens at the information step
        register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        shadow = shadowOf(register);
        Fragment step3 = waitFor(ContractorRegisterStep3Fragment.class);
        // An unfinished-registration message appears and is dismissed with OK before cancelling.
        Ui.waitUntil(() -> register.getSupportFragmentManager().findFragmentByTag("FTAG_REGISTRATION_IS_NOT_FINISHED_DIALOG") != null);
        Tap.on(((DialogFragment) register.getSupportFragmentManager().findFragmentByTag("FTAG_REGISTRATION_IS_NOT_FINISHED_DIALOG"))
                .requireView().findViewById(R.id.message_dialog_ok));

        tap(step3, R.id.cancel_register_btn);
        Ui.waitUntil(() -> register.getSupportFragmentManager().findFragmentByTag("FTAG_CANCEL_REGISTER_DIALOG") != null);
        Tap.on(((DialogFragment) register.getSupportFragmentManager().findFragmentByTag("FTAG_CANCEL_REGISTER_DIALOG"))
                .requireView().findViewById(R.id.message_dialog_ok));
        // The login screen is started through the application, so the application's shadow is
        // polled, not the activity's.
        Ui.waitUntil(() -> shadowOf(register.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(register.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(((TorvovioApplication) register.getApplication()).isLoggedIn());
        // Cancelling logs out and removes the user from the server's store.
        assertNull(TestServer.store().userBy("email", "petr@auth.test"));
    }
}
