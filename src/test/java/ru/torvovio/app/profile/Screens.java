package ru.torvovio.app.profile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Callable;

import ru.torvovio.app.Ui;

/**
 * Waiting for the app's background requests to the replacement server: runs the main looper
 * until the condition holds.
 */
final class Screens {
    private Screens() {
    }

    static void await(Callable<Boolean> condition) {
        try {
            Ui.waitUntil(condition);
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A tap: ButterKnife's click listeners take one click per main-looper pass, so the looper runs first. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(FragmentActivity activity, String tag) {
        await(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Presses OK in the app's message dialog shown under this tag. */
    static void pressOk(androidx.fragment.app.FragmentManager fm, String tag) {
        await(() -> fm.findFragmentByTag(tag) != null);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) fm.findFragmentByTag(tag);
        await(() -> dialog.getDialog() != null);
        dialog.requireDialog().findViewById(ru.torvovio.app.R.id.message_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A JPEG of this size in the app's cache, as a picker hands it over. */
    static android.net.Uri photo(android.content.Context context, String name, int width, int height) {
        try {
            java.io.File file = new java.io.File(context.getCacheDir(), name + ".jpg");
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF3366CC);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            return android.net.Uri.fromFile(file);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static boolean visible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
