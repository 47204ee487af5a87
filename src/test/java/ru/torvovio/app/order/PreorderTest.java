package ru.torvovio.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ru.torvovio.app.PreorderAfterLoginActivity;
import ru.torvovio.app.PreorderOnLoginActivity;
import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.Ui;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.stubserver.StubServer;

/** The quick preorder form and its photo step. */
@RunWith(RobolectricTestRunner.class)
public class PreorderTest {

    private static PreorderOnLoginActivity openPreorder(String title) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PreorderOnLoginActivity.createOrder(host, title);
        return Robolectric.buildActivity(PreorderOnLoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void customer_sendsAPreorder_andGoesOnToItsPhotos() throws Exception {
        TestServer.login(TestServer.newUser(1, "Зоя", "zoya@ordersb.test", "+79994000021", "secret1"));
        PreorderOnLoginActivity preorder = openPreorder("Покрасить забор");
        ((EditText) preorder.findViewById(R.id.order_contact_info)).setText("Зоя");
        ((EditText) preorder.findViewById(R.id.order_phone)).setText("+79994000021");
        ((CheckBox) preorder.findViewById(R.id.terms_conditional_checkbox)).setChecked(false);

        preorder.findViewById(R.id.send_order_btn).performClick();
        Ui.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(preorder.getString(R.string.error_termsandconditions), ShadowToast.getTextOfLatestToast());
        ((CheckBox) preorder.findViewById(R.id.terms_conditional_checkbox)).setChecked(true);
        Thread.sleep(600);
        preorder.findViewById(R.id.send_order_btn).performClick();

        Ui.waitUntil(preorder::isFinishing);
        Intent next = shadowOf(preorder).getNextStartedActivity();
        assertEquals(PreorderAfterLoginActivity.class.getName(), next.getComponent().getClassName());
        JSONObject saved = TestServer.store().preorders.get(next.getLongExtra("EXTRA_ORDER_ID", 0));
        assertEquals("Покрасить забор", saved.getString("title"));
    }

    @Test
    public void photosStep_attachesAPicture_andSendsIt() throws Exception {
        JSONObject user = TestServer.newUser(1, "Яна", "yana@ordersb.test", "+79994000022", "secret1");
        TestServer.login(user);
        JSONObject saved;
        synchronized (TestServer.store()) {
            long id = TestServer.store().id();
            saved = StubServer.obj("id", id, "owner", user.getLong("id"), "title", "Починить кран", "pics", new org.json.JSONArray());
            TestServer.store().preorders.put(id, saved);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PreorderAfterLoginActivity.editOrder(host, saved.getLong("id"));
        PreorderAfterLoginActivity photos = Robolectric.buildActivity(PreorderAfterLoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        photos.findViewById(R.id.attach_photo).performClick();
        Ui.waitUntil(() -> photos.getSupportFragmentManager().findFragmentByTag("FTAG_ATTACH_IMAGE_PICKER_OPTION_DIALOG") != null);
        DialogFragment options = (DialogFragment) photos.getSupportFragmentManager()
                .findFragmentByTag("FTAG_ATTACH_IMAGE_PICKER_OPTION_DIALOG");
        ((AlertDialog) options.getDialog()).getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(photos).getNextStartedActivity();
        File png = new File(photos.getCacheDir(), "tap.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(photos).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(1, ((LinearLayout) photos.findViewById(R.id.content)).getChildCount());
        photos.findViewById(R.id.upload_attach_file).performClick();

        Ui.waitUntil(() -> photos.getSupportFragmentManager().findFragmentByTag("FTAG_SAVING_ORDER_SUCCESS_DIALOG") != null);
        assertEquals(1, saved.getJSONArray("pics").length());
        photos.getSupportFragmentManager().findFragmentByTag("FTAG_SAVING_ORDER_SUCCESS_DIALOG").requireView()
                .findViewById(R.id.message_dialog_ok).performClick();
        assertTrue(photos.isFinishing());
        assertEquals(OrdersActivity.class.getName(), shadowOf(photos).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photosStep_savedWithAnEmptyAnswer_showsTheSuccess() throws Exception {
        JSONObject user = TestServer.newUser(1, "Ада", "ada@ordersb.test", "+79994000023", "secret1");
        TestServer.login(user);
        long id;
        synchronized (TestServer.store()) {
            id = TestServer.store().id();
            TestServer.store().preorders.put(id, StubServer.obj("id", id, "owner", user.getLong("id"), "title", "Повесить полку", "pics", new org.json.JSONArray()));
        }
        // the save is answered 204, with no body
        TestServer.server().on("PUT", "/api/v1/preorders/" + id, r -> StubServer.empty(204));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PreorderAfterLoginActivity.editOrder(host, id);
        PreorderAfterLoginActivity photos = Robolectric.buildActivity(PreorderAfterLoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photos.findViewById(R.id.attach_photo).performClick();
        Ui.waitUntil(() -> photos.getSupportFragmentManager().findFragmentByTag("FTAG_ATTACH_IMAGE_PICKER_OPTION_DIALOG") != null);
        ((AlertDialog) ((DialogFragment) photos.getSupportFragmentManager().findFragmentByTag("FTAG_ATTACH_IMAGE_PICKER_OPTION_DIALOG"))
                .getDialog()).getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(photos).getNextStartedActivity();
        File png = new File(photos.getCacheDir(), "shelf.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(photos).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        photos.findViewById(R.id.upload_attach_file).performClick();

        Ui.waitUntil(() -> photos.getSupportFragmentManager().findFragmentByTag("FTAG_SAVING_ORDER_SUCCESS_DIALOG") != null);
    }

    @Test
    public void photosStep_keepsTenOfElevenPicturesChosenAtOnce() throws Exception {
        JSONObject user = TestServer.newUser(1, "Лада", "lada@ordersb.test", "+79994000024", "secret1");
        TestServer.login(user);
        long id;
        synchronized (TestServer.store()) {
            id = TestServer.store().id();
            TestServer.store().preorders.put(id, StubServer.obj("id", id, "owner", user.getLong("id"), "title", "Собрать шкаф", "pics", new org.json.JSONArray()));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PreorderAfterLoginActivity.editOrder(host, id);
        PreorderAfterLoginActivity photos = Robolectric.buildActivity(PreorderAfterLoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photos.findViewById(R.id.attach_photo).performClick();
        Ui.waitUntil(() -> photos.getSupportFragmentManager().findFragmentByTag("FTAG_ATTACH_IMAGE_PICKER_OPTION_DIALOG") != null);
        ((AlertDialog) ((DialogFragment) photos.getSupportFragmentManager().findFragmentByTag("FTAG_ATTACH_IMAGE_PICKER_OPTION_DIALOG"))
                .getDialog()).getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(photos).getNextStartedActivity();
        ClipData chosen = null;
        for (int i = 0; i < 11; i++) {
            File png = new File(photos.getCacheDir(), "room" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            if (chosen == null) {
                chosen = ClipData.newRawUri("", Uri.fromFile(png));
            } else {
                chosen.addItem(new ClipData.Item(Uri.fromFile(png)));
            }
        }
        Intent result = new Intent();
        result.setClipData(chosen);
        shadowOf(photos).receiveResult(gallery, Activity.RESULT_OK, result);
        assertEquals(10, ((LinearLayout) photos.findViewById(R.id.content)).getChildCount());
    }
}
