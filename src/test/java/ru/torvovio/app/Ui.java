package ru.torvovio.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;
import java.util.concurrent.Callable;

import ru.torvovio.app.core.settings.Settings;

/** Shared helpers of the screen tests: the screens answer from background threads. */
public final class Ui {
    private Ui() {
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 30 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 30 s");
            }
            Thread.sleep(20);
        }
    }

    /** Whether a TextView shown under the root (an action bar's item, say) reads this text. */
    public static boolean showsText(View root, String text) {
        if (root instanceof TextView && root.isShown() && root.getWidth() > 0 && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The customer build opens the tutorial on the first start; the tests start after it. */
    public static void tutorialSeen() {
        ApplicationProvider.getApplicationContext().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit()
                .putBoolean(Settings.TUTORIAL_WAS_SHOWN, true).commit();
    }
}
