/*
 * Shows each dialog fragment the screens share over an AboutActivity, then reads its views. One
 * helper commits a dialog under one fixed tag, drains the main looper and returns the window's
 * decor view. The tests check titles and messages, a hidden button, closing on OK, HTML markup
 * dropped from a hint, and the page the HTML info dialog loads into its WebView.
 */
package ru.torvovio.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.torvovio.app.AboutActivity;
import ru.torvovio.app.R;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.dialogs.ShowHTMLInfoDialogFragment;
import ru.torvovio.app.view.custom.HintDialogFragment;

/** The dialogs the screens share, shown over a screen of the app. */
@RunWith(RobolectricTestRunner.class)
public class SharedDialogsTest {

    /**
     * A field initializer runs once per test instance, so each test gets a fresh activity and
     * fragment manager.
     */
    private final FragmentManager fm = Robolectric.buildActivity(AboutActivity.class).setup().get().getSupportFragmentManager();

    /**
     * Every dialog goes in under the same tag "FTAG", so a test that shows a second dialog must
     * first remove the one it showed before.
     */
    private View show(DialogFragment dialog) {
        dialog.show(fm, "FTAG");
        // show commits asynchronously; draining the main looper runs the transaction so getDialog
        // is no longer null.
        ShadowLooper.idleMainLooper();
        return dialog.getDialog().getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void messageDialog_showsItsTexts_andOkClosesIt() {
        View root = show(MessageDialogFragment.newInstance("Не удалось выйти", "Нет связи", "OK", null, true));
        assertEquals("Не удалось выйти", text(root, R.id.dialog_title));
        assertEquals("Нет связи", text(root, R.id.dialog_message));
        // With these arguments the negative button must be GONE, leaving only OK.
        assertEquals(View.GONE, root.findViewById(R.id.message_dialog_neg_btn).getVisibility());

        root.findViewById(R.id.message_dialog_ok).performClick();
        ShadowLooper.idleMainLooper();

        // Clicking OK and draining the looper must remove the fragment from the manager.
        assertNull(fm.findFragmentByTag("FTAG"));
    }

    @Test
    public void progressAndHintDialogs_showTheirTexts() {
        assertEquals("Выход…", text(show(ProgressDialogFragment.newInstance("Выход…")), R.id.dialog_title));
        // The progress dialog is removed with commitNow, so it is gone before the hint dialog
        // takes the same tag.
        fm.findFragmentByTag("FTAG").getParentFragmentManager().beginTransaction().remove(fm.findFragmentByTag("FTAG")).commitNow();

        View hint = show(HintDialogFragment.newInstance("Баланс", "<b>Пополните</b> баланс"));
        assertEquals("Баланс", text(hint, R.id.hint_title));
        // The hint parses its text as HTML, so the bold tags are dropped and only the words
        // remain.
        assertEquals("Пополните баланс", text(hint, R.id.hint_text));
    }

    @Test
    public void htmlInfoDialog_loadsItsPageFromTheAppsAssets() {
        String url = "file:///android_asset/how_to_fill_additional_info.html";
        View root = show(ShowHTMLInfoDialogFragment.newInstance(url));
        // The WebView shadow records the last URL passed to it, which must be the asset page given
        // to newInstance.
        assertEquals(url, shadowOf((WebView) root.findViewById(R.id.webview)).getLastLoadedUrl());
        // performClick returns true only when a click listener is attached, so this checks the
        // close button is wired.
        assertTrue(root.findViewById(R.id.close_button).performClick());
    }
}
