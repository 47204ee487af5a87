package ru.torvovio.app.billing;

import java.lang.reflect.Field;

/** What the billing screen tests set up so that views behave as on a device. */
final class Screens {
    private static final String REAL_SPINNERS = "robolectric.useRealSpinnerSelection";

    private Screens() {
    }

    /**
     * Robolectric's own spinner calls its listener on every setSelection (a device's only on a change),
     * and ButterKnife's click debouncer stays off when a test ends before the main looper re-enables it.
     */
    static void asOnADevice() throws Exception {
        System.setProperty(REAL_SPINNERS, "true");
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    static void done() {
        System.clearProperty(REAL_SPINNERS);
    }
}
