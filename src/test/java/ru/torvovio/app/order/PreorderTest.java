/*
 * Tests the two-step preorder flow: a quick form that saves a titled preorder and starts the photo
 * step with its id, and a photo step that attaches gallery pictures and saves them. Helpers start
 * each screen through its own static launcher on a bare host activity and build it from the
 * recorded intent. They also seed preorders straight into the store, choose the gallery in the
 * attach dialog, and write small PNGs to the cache. Tests cover the terms checkbox, a 204 save
 * with no body, and an eleven-picture selection cut to ten.
 */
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
        // createOrder only starts an intent on the host. The screen is built from that intent, so
        // it gets whatever createOrder put in it.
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

        // With terms unchecked, the first send is refused with the terms toast and nothing is
        // saved.
        preorder.findViewById(R.id.send_order_btn).performClick();
        Ui.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(preorder.getString(R.string.error_termsandconditions), ShadowToast.getTextOfLatestToast());
        ((CheckBox) preorder.findViewById(R.id.terms_conditional_checkbox)).setChecked(true);
        Thread.sleep(600);
        preorder.findViewById(R.id.send_order_btn).performClick();

        // On success the form finishes and starts the photo step. Its EXTRA_ORDER_ID is the stored
        // preorder's key, and the default 0 would find nothing.
        Ui.waitUntil(preorder::isFinishing);
        Intent next = shadowOf(preorder).getNextStartedActivity();
        assertEquals(PreorderAfterLoginActivity.class.getName(), next.getComponent().getClassName());
        JSONObject saved = TestServer.store().preorders.get(next.getLongExtra("EXTRA_ORDER_ID", 0));
        assertEquals("Покрасить забор", saved.getString("title"));
    }

    /** A stored preorder of this user, with no photos yet. */
    private static long preorderOf(JSONObject user, String title) throws Exception {
        // The id and the insert happen under one lock. An empty pics array means the photo count
        // starts at zero.
        synchronized (TestServer.store()) {
            long id = TestServer.store().id();
            TestServer.store().preorders.put(id, StubServer.obj("id", id, "owner", user.getLong("id"), "title", title, "pics", new org.json.JSONArray()));
            return id;
        }
    }

    /** The preorder's photo step, as its editor opens it. */
    private static PreorderAfterLoginActivity photosStep(long id) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The photo step is built from the intent editOrder records. Storage permission is granted
        // after the build but before any attach click.
        PreorderAfterLoginActivity.editOrder(host, id);
        PreorderAfterLoginActivity photos = Robolectric.buildActivity(PreorderAfterLoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return photos;
    }

    /** Chooses the gallery in the attach dialog and gives back the gallery's intent. */
    private static Intent gallery(PreorderAfterLoginActivity photos) throws Exception {
        // The attach dialog appears after the click, hence the wait. Position 1 in its list is the
        // gallery choice.
        photos.findViewById(R.id.attach_photo).performClick();
        Ui.waitUntil(() -> photos.getSupportFragmentManager().findFragmentByTag("FTAG_ATTACH_IMAGE_PICKER_OPTION_DIALOG") != null);
        ((AlertDialog) ((DialogFragment) photos.getSupportFragmentManager().findFragmentByTag("FTAG_ATTACH_IMAGE_PICKER_OPTION_DIALOG"))
                .getDialog()).getListView().performItemClick(null, 1, 1);
        return shadowOf(photos).getNextStartedActivity();
    }

    /** A small picture in the cache, as the gallery hands it on. */
    private static Uri picture(PreorderAfterLoginActivity photos, String name) throws Exception {
        // Each call writes its own named 8×8 PNG, so pictures in one selection do not overwrite
        // each other.
        File png = new File(photos.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(png);
    }

    @Test
    public void photosStep_attachesAPicture_andSendsIt() throws Exception {
        JSONObject user = TestServer.newUser(1, "Яна", "yana@ordersb.test", "+79994000022", "secret1");
        TestServer.login(user);
        JSONObject saved = TestServer.store().preorders.get(preorderOf(user, "Починить кран"));
        PreorderAfterLoginActivity photos = photosStep(saved.getLong("id"));

        shadowOf(photos).receiveResult(gallery(photos), Activity.RESULT_OK, new Intent().setData(picture(photos, "tap.png")));
        // The content layout gets one child per attached picture.
        assertEquals(1, ((LinearLayout) photos.findViewById(R.id.content)).getChildCount());
        photos.findViewById(R.id.upload_attach_file).performClick();

        Ui.waitUntil(() -> photos.getSupportFragmentManager().findFragmentByTag("FTAG_SAVING_ORDER_SUCCESS_DIALOG") != null);
        // saved is the stored object, so the uploaded picture shows up directly in its pics.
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
        long id = preorderOf(user, "Повесить полку");
        // the save is answered 204, with no body
        TestServer.server().on("PUT", "/api/v1/preorders/" + id, r -> StubServer.empty(204));
        // The override replaces the PUT for this id only. Reaching the success dialog shows that
        // the empty body is not treated as a failure.
        PreorderAfterLoginActivity photos = photosStep(id);
        shadowOf(photos).receiveResult(gallery(photos), Activity.RESULT_OK, new Intent().setData(picture(photos, "shelf.png")));
        photos.findViewById(R.id.upload_attach_file).performClick();

        Ui.waitUntil(() -> photos.getSupportFragmentManager().findFragmentByTag("FTAG_SAVING_ORDER_SUCCESS_DIALOG") != null);
    }

    @Test
    public void photosStep_keepsTenOfElevenPicturesChosenAtOnce() throws Exception {
        JSONObject user = TestServer.newUser(1, "Лада", "lada@ordersb.test", "+79994000024", "secret1");
        TestServer.login(user);
        PreorderAfterLoginActivity photos = photosStep(preorderOf(user, "Собрать шкаф"));
        Intent gallery = gallery(photos);
        // The selection holds eleven Uris: room0 from newRawUri plus room1 to room10 from the
        // loop. Ten content children mean the last one is dropped.
        ClipData chosen = ClipData.newRawUri("", picture(photos, "room0.png"));
        for (int i = 1; i < 11; i++) {
            chosen.addItem(new ClipData.Item(picture(photos, "room" + i + ".png")));
        }
        Intent result = new Intent();
        result.setClipData(chosen);
        shadowOf(photos).receiveResult(gallery, Activity.RESULT_OK, result);
        assertEquals(10, ((LinearLayout) photos.findViewById(R.id.content)).getChildCount());
    }
}
