package ru.torvovio.app.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Money amounts as shown to the user: whole roubles, thousands split by a space, e.g. "12 500 ₽".
 */
public final class Currency {

    public static final String RUB_SIGN = "\u20BD";
    /**
     * The rouble abbreviation used where the sign has no glyph.
     */
    public static final String REM = "\u0420";

    private Currency() {
    }

    private static DecimalFormat noDecimalsFormat() {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        DecimalFormat format = new DecimalFormat("#,##0", symbols);
        format.setGroupingSize(3);
        return format;
    }

    public static String formatNoDecimals(double value, String sign) {
        return formatCurrencyNoDecimals(value) + "\u00A0" + sign;
    }

    /**
     * A null amount is shown as 0.
     */
    public static String formatNoDecimals(Number value, String sign) {
        return formatNoDecimals(value == null ? 0 : value.doubleValue(), sign);
    }

    public static String formatCurrencyNoDecimals(double value) {
        return noDecimalsFormat().format(value);
    }

    /**
     * Kopecks kept: 1234.5 gives "1 234,50".
     */
    public static String formatCurrencyWithDecimals(double value) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(new java.util.Locale("ru"));
        symbols.setGroupingSeparator('\u00A0');
        return new DecimalFormat("#,##0.00", symbols).format(value);
    }

    /**
     * An empty or unparsable text is shown as it is.
     */
    public static String formatCurrencyNoDecimals(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            return formatCurrencyNoDecimals(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * True for an empty text or a zero amount.
     */
    public static boolean isEmpty(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return true;
        }
        try {
            return Double.parseDouble(amount) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
