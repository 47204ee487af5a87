package ru.torvovio.app.utils;

/**
 * Comparisons of money amounts and versions that tolerate floating point error.
 */
public final class FloatUtils {

    private static final double EPSILON = 1e-6;

    private FloatUtils() {
    }

    public static boolean equal(double a, double b) {
        return Math.abs(a - b) < EPSILON;
    }

    public static boolean lessOrEqual(double a, double b) {
        return a < b || equal(a, b);
    }

    public static boolean greaterOrEqual(double a, double b) {
        return a > b || equal(a, b);
    }
}
