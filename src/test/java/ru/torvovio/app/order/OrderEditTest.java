/*
 * Exercises the order form against the test server. It covers creating an order with a work period
 * or a deadline, attaching a gallery picture, refusing an empty title, editing a stored order,
 * sending while logged out with SMS or phone-registration confirmation, and confirming by an
 * emailed code. Helpers seed and look up orders in the shared store under its lock, open the form
 * and wait for its content, fill the fields and answer the map pick, and reach nested chooser
 * fragments by tag. Tests then click, wait for fragments to appear or vanish, and check the stored
 * JSON. LeadCallTest seeds its orders through the package-visible orderOf.
 */
package ru.torvovio.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.Ui;
import ru.torvovio.app.map.MapActivity;
import ru.torvovio.app.map.MapActivityExt;
import ru.torvovio.app.noreg.NewUserPhoneConfirmFragment;
import ru.torvovio.app.noreg.OldUserPhoneConfirmFragment;
import ru.torvovio.app.order.edit.OrderEditActivity;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.utils.rx.image.picker.RxImagePickerShadowActivity;
import ru.torvovio.app.view.base.activity.NewPickImagesActivity;
import ru.torvovio.stubserver.StubServer;
import ru.torvovio.stubserver.Store;
import ru.torvovio.app.utils.geo.GeoPoint;

/** Creating and editing an order (OrderEditActivity) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class OrderEditTest {

    /**
     * Matches on title, not id, and returns null when nothing matches. Two stored orders with one
     * title would return whichever the map yields first, so each test here uses a title of its
     * own.
     */
    static JSONObject orderTitled(String title) throws Exception {
        synchronized (TestServer.store()) {
            for (JSONObject o : TestServer.store().orders.values()) {
                if (title.equals(o.optString("title"))) {
                    return o;
                }
            }
        }
        return null;
    }

    /**
     * Opens the form with no EXTRA_ORDER_ID, unlike the edit test, which passes one.
     */
    private OrderEditActivity open() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OrderEditActivity.class);
        OrderEditActivity activity = Robolectric.buildActivity(OrderEditActivity.class, intent).setup().get();
        // Every caller fills fields only after this wait, once the content view shows as visible.
        Ui.waitUntil(() -> activity.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Fills title, details and budget, and picks the place on the map as MapActivity returns it. */
    private void fill(OrderEditActivity activity, String title) {
        ((EditText) activity.findViewById(R.id.order_title)).setText(title);
        ((EditText) activity.findViewById(R.id.order_details)).setText("Положить плитку в ванной");
        ((SeekBar) activity.findViewById(R.id.seekBarBudget)).setProgress(2);
        // The location click must start MapActivity. The test never runs it and instead hands the
        // form the result MapActivity would return: a point, its display name and its locality.
        activity.findViewById(R.id.order_location).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra(MapActivityExt.EXTRA_GEOPOINT, new GeoPoint(55.75, 37.61))
                .putExtra(MapActivityExt.EXTRA_POINT_NAME, "Россия, Москва")
                .putExtra(MapActivityExt.EXTRA_LOCALITY_NAME, "Москва"));
    }


    /** A customer's order as the server keeps it, with one picture. */
    static JSONObject orderOf(JSONObject owner, String title) throws Exception {
        // Builds an order in the server's stored shape and puts it straight into the store,
        // bypassing the form. The lock covers the whole build because the order and its picture
        // both take ids from db.id(). The order starts with allow_fast_call false, which
        // LeadCallTest overrides, and with is_published true, which the email-confirmation test
        // clears.
        synchronized (TestServer.store()) {
            Store db = TestServer.store();
            // Timestamps use second precision and a numeric zone offset, and both created and
            // bumped get the same moment.
            String now = Store.format(new java.util.Date(), "yyyy-MM-dd'T'HH:mm:ssZ");
            // All four picture size fields point at the same tile on the test server.
            String pic = TestServer.server().url() + "/media/tile.png";
            JSONObject o = StubServer.obj("id", db.id(), "owner", owner.getLong("id"), "created", now, "bumped", now,
                    "pics", new JSONArray().put(StubServer.obj("id", db.id(), "picture", pic, "picture_large", pic,
                            "picture_small", pic, "thumbnail", pic)),
                    "views", 0, "is_published", true, "is_active", true, "region_id", 2L, "title", title,
                    "details", "Покрасить стены", "budget_category_id", 1L, "address", "Россия, Москва", "osm_id", "2",
                    "latitude", 55.75, "longitude", 37.61, "allow_fast_call", false, "start_date_option", 1);
            // Returns the stored object itself, so a test that keeps it sees later server changes,
            // as the edit and confirmation tests rely on.
            db.orders.put(o.getLong("id"), o);
            return o;
        }
    }

    /**
     * Looks only among the activity's top-level fragments. Null means not yet added or already
     * removed, and the waits use that to detect a dialog closing.
     */
    private static Fragment fragment(OrderEditActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * requireView throws while the fragment has no view, so callers wait for the fragment before
     * clicking in it.
     */
    private static void click(Fragment fragment, int id) {
        fragment.requireView().findViewById(id).performClick();
    }

    /** Picks a day in a SingleDateChooserFragment (today, which it selects on opening). */
    private static void pickToday(Fragment parent, String tag) throws Exception {
        // The day chooser is a child of the given fragment, so it is looked up in that fragment's
        // child manager. Its OK is pressed without touching the date, which keeps the preselected
        // day.
        Ui.waitUntil(() -> parent.getChildFragmentManager().findFragmentByTag(tag) != null);
        click(parent.getChildFragmentManager().findFragmentByTag(tag), R.id.dates_chooser_ok_btn);
    }

    /** The work start chooser, opened from the form. */
    private static Fragment workStartOptions(OrderEditActivity activity) throws Exception {
        // The chooser is added after the click rather than at once, hence the wait before it is
        // returned.
        activity.findViewById(R.id.work_start_options_chooser).performClick();
        Ui.waitUntil(() -> fragment(activity, OrderEditActivity.FTAG_DATE_ORDER) != null);
        return fragment(activity, OrderEditActivity.FTAG_DATE_ORDER);
    }

    @Test
    public void customer_createsAnOrder_withAWorkPeriod() throws Exception {
        TestServer.login(TestServer.newUser(1, "Ирина", "irina@ordersb.test", "+79994000001", "secret1"));
        OrderEditActivity activity = open();
        fill(activity, "Плитка в ванной");
        Fragment options = workStartOptions(activity);
        // Choosing a period opens FTAG_START_CHOOSER inside the options fragment. Its from and to
        // buttons each open a further child day chooser under its own tag, and its OK closes the
        // whole options fragment.
        click(options, R.id.during_period);
        Ui.waitUntil(() -> options.getChildFragmentManager().findFragmentByTag("FTAG_START_CHOOSER") != null);
        Fragment period = options.getChildFragmentManager().findFragmentByTag("FTAG_START_CHOOSER");
        click(period, R.id.choose_date_from);
        pickToday(period, "FTAG_WORK_START_PERIOD_CHOOSER");
        click(period, R.id.choose_date_to);
        pickToday(period, "FTAG_WORK_FINISH_PERIOD_CHOOSER");
        click(period, R.id.ok);
        Ui.waitUntil(() -> fragment(activity, OrderEditActivity.FTAG_DATE_ORDER) == null);
        // A label starting with the "from" string shows that the form took the period.
        assertTrue(((TextView) activity.findViewById(R.id.work_start_options_chooser)).getText().toString()
                .startsWith(activity.getString(R.string.from)));

        activity.findViewById(R.id.send_order_btn).performClick();

        // The success dialog appears only after the save, so the stored order can be checked from
        // here on.
        Ui.waitUntil(() -> fragment(activity, OrderEditActivity.FTAG_SAVING_ORDER_SUCCESS_DIALOG) != null);
        JSONObject order = orderTitled("Плитка в ванной");
        assertNotNull(order);
        // Progress 2 on the budget bar, set in fill, arrives as budget_category_id 2. The address
        // is the point name from the map result.
        assertEquals(2L, order.getLong("budget_category_id"));
        assertEquals("Россия, Москва", order.getString("address"));
        assertEquals("2", order.getString("osm_id"));
        // A period stores start_date_option 2, where seeded orders have 1. end_date exists because
        // a finish day was picked, and optString with a null default returns null only when the
        // key is absent.
        assertEquals(2, order.getInt("start_date_option"));
        assertNotNull(order.optString("end_date", null));
        click(fragment(activity, OrderEditActivity.FTAG_SAVING_ORDER_SUCCESS_DIALOG), R.id.message_dialog_ok);
        // Confirming the success dialog starts the orders list.
        assertEquals(OrdersActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customer_attachesAPictureFromTheGallery() throws Exception {
        TestServer.login(TestServer.newUser(1, "Лидия", "lidia@ordersb.test", "+79994000007", "secret1"));
        OrderEditActivity activity = open();
        fill(activity, "Ремонт крыльца");
        android.widget.GridView images = activity.findViewById(R.id.order_images);
        // The grid's first cell is built straight from the adapter and its attach button clicked.
        // That starts the image picker's shadow activity, which the test then builds itself from
        // the recorded intent.
        images.getAdapter().getView(0, null, images).findViewById(R.id.upload_attach_file).performClick();
        Intent pickerIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RxImagePickerShadowActivity.class.getName(), pickerIntent.getComponent().getClassName());
        // The storage permission is granted before the picker is built.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RxImagePickerShadowActivity picker = Robolectric.buildActivity(RxImagePickerShadowActivity.class, pickerIntent).setup().get();
        DialogFragment options = (DialogFragment) picker.getSupportFragmentManager()
                .findFragmentByTag(NewPickImagesActivity.FTAG_ATTACH_IMAGE_PICKER_OPTION_DIALOG);
        ((AlertDialog) options.getDialog()).getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.getAction());
        // An 8×8 PNG in the cache is the picture handed back, as a file Uri in the gallery result.
        File png = new File(activity.getCacheDir(), "porch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Two cells are the attach cell plus the new picture, which is why exactly one picture is
        // stored after sending.
        Ui.waitUntil(() -> images.getAdapter().getCount() == 2);
        activity.findViewById(R.id.send_order_btn).performClick();

        Ui.waitUntil(() -> fragment(activity, OrderEditActivity.FTAG_SAVING_ORDER_SUCCESS_DIALOG) != null);
        assertEquals(1, orderTitled("Ремонт крыльца").getJSONArray("pics").length());
    }

    @Test
    public void workStart_noLaterThanADate() throws Exception {
        TestServer.login(TestServer.newUser(1, "Вера", "vera@ordersb.test", "+79994000002", "secret1"));
        OrderEditActivity activity = open();
        Fragment options = workStartOptions(activity);
        click(options, R.id.no_later_than);
        Ui.waitUntil(() -> options.getChildFragmentManager().findFragmentByTag("FTAG_PERIOD_CHOOSER") != null);
        Fragment date = options.getChildFragmentManager().findFragmentByTag("FTAG_PERIOD_CHOOSER");
        click(date, R.id.choose_date_from);
        // This day chooser is found as the first child fragment rather than by tag. Waiting on the
        // child count keeps the click from coming before it is added.
        Ui.waitUntil(() -> date.getChildFragmentManager().getFragments().size() > 0);
        click(date.getChildFragmentManager().getFragments().get(0), R.id.dates_chooser_ok_btn);
        click(date, R.id.ok);
        Ui.waitUntil(() -> fragment(activity, OrderEditActivity.FTAG_DATE_ORDER) == null);
        // The label must start with the no-later-than text once the options fragment has closed.
        assertTrue(((TextView) activity.findViewById(R.id.work_start_options_chooser)).getText().toString()
                .startsWith(activity.getString(R.string.work_start_dialog_no_later_than_date)));
    }

    @Test
    public void workStart_periodDialogOpensAgainAfterACancel() throws Exception {
        TestServer.login(TestServer.newUser(1, "Вика", "vika@ordersb.test", "+79994000009", "secret1"));
        OrderEditActivity activity = open();
        Fragment options = workStartOptions(activity);
        click(options, R.id.during_period);
        Ui.waitUntil(() -> options.getChildFragmentManager().findFragmentByTag("FTAG_START_CHOOSER") != null);
        // Cancelling must remove FTAG_START_CHOOSER. The repeated click then has to add it again
        // under the same tag.
        click(options.getChildFragmentManager().findFragmentByTag("FTAG_START_CHOOSER"), R.id.cancel);
        Ui.waitUntil(() -> options.getChildFragmentManager().findFragmentByTag("FTAG_START_CHOOSER") == null);

        click(options, R.id.during_period);
        Ui.waitUntil(() -> options.getChildFragmentManager().findFragmentByTag("FTAG_START_CHOOSER") != null);
    }

    @Test
    public void emptyTitle_isRefusedByTheForm() throws Exception {
        TestServer.login(TestServer.newUser(1, "Нина", "nina@ordersb.test", "+79994000003", "secret1"));
        OrderEditActivity activity = open();
        fill(activity, "");
        // The order count is taken before sending, so the last check proves nothing reached the
        // store.
        int before = TestServer.store().orders.size();

        activity.findViewById(R.id.send_order_btn).performClick();
        // Only the title validator shows. The details validator stays gone because fill set
        // details, and the absent saving-progress dialog shows no request was started.
        Ui.waitUntil(() -> activity.findViewById(R.id.order_title_validator).getVisibility() == View.VISIBLE);

        assertEquals(activity.getString(R.string.order_title_should_be_filled_validation_error),
                ((TextView) activity.findViewById(R.id.order_title_validator)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.order_details_validator).getVisibility());
        assertNull(fragment(activity, "FTAG_SAVING_ORDER_PROGRESS_DIALOG"));
        assertEquals(before, TestServer.store().orders.size());
    }

    @Test
    public void customer_editsAnOrder_deletingItsPicture() throws Exception {
        JSONObject user = TestServer.newUser(1, "Олеся", "olesya@ordersb.test", "+79994000004", "secret1");
        TestServer.login(user);
        JSONObject order = orderOf(user, "Покраска стен");
        // EXTRA_ORDER_ID opens the seeded order, and the loaded title confirms that it was read.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OrderEditActivity.class)
                .putExtra(OrderEditActivity.EXTRA_ORDER_ID, order.getLong("id"));
        OrderEditActivity activity = Robolectric.buildActivity(OrderEditActivity.class, intent).setup().get();
        Ui.waitUntil(() -> activity.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        assertEquals("Покраска стен", ((TextView) activity.findViewById(R.id.order_title)).getText().toString());
        android.widget.GridView images = activity.findViewById(R.id.order_images);
        // Cell 0 here is the seeded picture. Its delete button asks for confirmation under
        // FTAG_DELETE_ATTACH_FILE before anything is removed.
        View cell = images.getAdapter().getView(0, null, images);

        cell.findViewById(R.id.delete_attach_file).performClick();
        Ui.waitUntil(() -> fragment(activity, OrderEditActivity.FTAG_DELETE_ATTACH_FILE) != null);
        click(fragment(activity, OrderEditActivity.FTAG_DELETE_ATTACH_FILE), R.id.yes_delete);
        ((EditText) activity.findViewById(R.id.order_title)).setText("Покраска стен и потолка");
        activity.findViewById(R.id.send_order_btn).performClick();

        Ui.waitUntil(() -> fragment(activity, OrderEditActivity.FTAG_SAVING_ORDER_SUCCESS_DIALOG) != null);
        // The seeded object itself now holds the new title and an empty pics array.
        assertEquals("Покраска стен и потолка", order.getString("title"));
        assertEquals(0, order.getJSONArray("pics").length());
    }

    /** A logged-out visitor fills the form with a name and phone and accepts the SMS explanation. */
    private OrderEditActivity sendLoggedOut(String title, String name, String phone) throws Exception {
        OrderEditActivity activity = open();
        // Without a login, the form shows the name and phone fields that this helper fills.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unregistered_fields_part).getVisibility());
        fill(activity, title);
        ((EditText) activity.findViewById(R.id.order_contact_info)).setText(name);
        ((EditText) activity.findViewById(R.id.order_phone)).setText(phone);
        // Sending while logged out first shows the explanation dialog. Its OK leads on to phone
        // confirmation, which the callers wait for.
        activity.findViewById(R.id.send_order_btn).performClick();
        Ui.waitUntil(() -> fragment(activity, OrderEditActivity.FTAG_CREATE_ORDER_WITHOUT_LOGIN_EXPLANATION_DIALOG) != null);
        click(fragment(activity, OrderEditActivity.FTAG_CREATE_ORDER_WITHOUT_LOGIN_EXPLANATION_DIALOG), R.id.message_dialog_ok);
        return activity;
    }

    /**
     * All three confirmation fragments use these two view ids, so one helper serves them all.
     * requireView demands the fragment's view already exist.
     */
    private static void enterCode(Fragment confirm, String code) {
        ((EditText) confirm.requireView().findViewById(R.id.confirmation_code)).setText(code);
        click(confirm, R.id.phone_confirmation_button);
    }

    @Test
    public void loggedOutCustomer_confirmsBySms_andTheOrderIsSent() throws Exception {
        JSONObject user = TestServer.newUser(1, "Степан", "stepan@ordersb.test", "+79994000005", "secret1");
        OrderEditActivity activity = sendLoggedOut("Сборка шкафа", "Степан", "+79994000005");

        // A phone that already belongs to an account brings up the old-user fragment. The wait
        // also requires its view, because enterCode calls requireView.
        Ui.waitUntil(() -> fragment(activity, "FTAG_OLD_USER_CONFIRM_DIALOG") instanceof OldUserPhoneConfirmFragment
                && fragment(activity, "FTAG_OLD_USER_CONFIRM_DIALOG").getView() != null);
        // The code is read back from the store under the "sms:" key plus the phone.
        enterCode(fragment(activity, "FTAG_OLD_USER_CONFIRM_DIALOG"), TestServer.code("sms:+79994000005"));

        Ui.waitUntil(() -> fragment(activity, OrderEditActivity.FTAG_SAVING_ORDER_SUCCESS_DIALOG) != null);
        // The order belongs to the existing account, so confirmation logged that account in.
        assertEquals(user.getLong("id"), orderTitled("Сборка шкафа").getLong("owner"));
    }

    @Test
    public void newVisitor_registersByPhone_andTheOrderIsSent() throws Exception {
        OrderEditActivity activity = sendLoggedOut("Замена проводки", "Григорий", "+79994000006");

        // An unknown phone brings up the new-user fragment instead, with its code kept under the
        // "phone:" key.
        Ui.waitUntil(() -> fragment(activity, "FTAG_NEW_USER_CONFIRM_DIALOG") instanceof NewUserPhoneConfirmFragment
                && fragment(activity, "FTAG_NEW_USER_CONFIRM_DIALOG").getView() != null);
        enterCode(fragment(activity, "FTAG_NEW_USER_CONFIRM_DIALOG"), TestServer.code("phone:+79994000006"));

        Ui.waitUntil(() -> fragment(activity, OrderEditActivity.FTAG_SAVING_ORDER_SUCCESS_DIALOG) != null);
        // The new account gets the name typed into the contact field.
        JSONObject owner = TestServer.store().users.get(orderTitled("Замена проводки").getLong("owner"));
        assertEquals("Григорий", owner.optString("full_name"));
    }

    @Test
    public void orderConfirmation_byTheEmailedCode_logsTheCustomerIn() throws Exception {
        JSONObject user = TestServer.newUser(1, "Фёдор", "fedor@ordersb.test", "+79994000008", "secret1");
        JSONObject order = orderOf(user, "Укладка ламината");
        // Unpublished, so success must show as publishing. sendCode issues the code under "order:"
        // plus the id, and TestServer.code reads it back under the same key.
        order.put("is_published", false);
        TestServer.store().sendCode("order:" + order.getLong("id"));
        OrderEditActivity activity = open();
        // as OrderEditActivity shows it for an order saved without a login
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.frag_view, OrderConfirmFragment.newInstance("fedor@ordersb.test", order.getLong("id")), "confirm")
                .addToBackStack(null).commitAllowingStateLoss();
        Ui.waitUntil(() -> fragment(activity, "confirm") != null && fragment(activity, "confirm").getView() != null);
        Fragment confirm = fragment(activity, "confirm");
        assertEquals("Код подтверждения отправлен на fedor@ordersb.test",
                ((TextView) confirm.requireView().findViewById(R.id.confirmation_info)).getText().toString());
        assertEquals("Код подтверждения", ((TextView) confirm.requireView().findViewById(R.id.confirmation_code)).getHint().toString());

        // An empty code is refused locally with a toast. Flushing child transactions first makes
        // the missing progress dialog a real absence rather than a pending add.
        enterCode(confirm, "");
        confirm.getChildFragmentManager().executePendingTransactions();
        assertEquals("Введите код подтверждения", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(confirm.getChildFragmentManager().findFragmentByTag(OrderConfirmFragment.FTAG_ORDER_CONFIRM_PROGRESS_DIALOG));
        // A code other than the issued one yields the failed dialog and leaves the order
        // unpublished.
        enterCode(confirm, "0000");
        Ui.waitUntil(() -> confirm.getChildFragmentManager().findFragmentByTag(OrderConfirmFragment.FTAG_ORDER_CONFIRM_FAILED_DIALOG) != null);
        assertFalse(order.getBoolean("is_published"));
        // With the issued code, the order is published and the app's profile id becomes the
        // owner's. Confirming the success dialog finishes the activity.
        enterCode(confirm, TestServer.code("order:" + order.getLong("id")));

        Ui.waitUntil(() -> confirm.getChildFragmentManager().findFragmentByTag(OrderConfirmFragment.FTAG_ORDER_CONFIRM_SUCCESS_DIALOG) != null);
        assertTrue(order.getBoolean("is_published"));
        assertEquals(user.getLong("id"), ((ru.torvovio.app.TorvovioApplication) activity.getApplication()).settings.getProfileId());
        click(confirm.getChildFragmentManager().findFragmentByTag(OrderConfirmFragment.FTAG_ORDER_CONFIRM_SUCCESS_DIALOG), R.id.message_dialog_ok);
        assertTrue(activity.isFinishing());
    }
}
