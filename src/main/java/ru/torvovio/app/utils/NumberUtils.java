package ru.torvovio.app.utils;

/**
 * Parsing of whole numbers typed by the user.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * True when the trimmed text is a whole number that fits a long.
     */
    public static boolean isValidLong(CharSequence text) {
        if (text == null) {
            return false;
        }
        try {
            Long.parseLong(text.toString().trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static long parseLongOrDef(CharSequence text, long def) {
        return isValidLong(text) ? Long.parseLong(text.toString().trim()) : def;
    }
}
