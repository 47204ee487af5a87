package ru.torvovio.app.authentication;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A tap as a user makes it. ButterKnife's @OnClick takes no tap until the main looper has run the
 * re-enable it posts; a user's next tap always comes after that, and Robolectric drops that post
 * at the end of a test, so the flag is set back as the looper would.
 */
final class Tap {
    private Tap() {
    }

    static void on(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
    }
}
