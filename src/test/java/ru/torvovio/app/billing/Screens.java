package ru.torvovio.app.billing;

/** What the billing screen tests set up so that views behave as on a device. */
final class Screens {
    private static final String REAL_SPINNERS = "robolectric.useRealSpinnerSelection";

    private Screens() {
    }

    /** Robolectric's own spinner calls its listener on every setSelection; a device's only on a change. */
    static void asOnADevice() {
        System.setProperty(REAL_SPINNERS, "true");
    }

    static void done() {
        System.clearProperty(REAL_SPINNERS);
    }
}
