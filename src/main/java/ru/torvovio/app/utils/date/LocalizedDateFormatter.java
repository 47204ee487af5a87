/*
 * Formats dates with a caller's pattern, using the month and weekday names from
 * CustomDateFormatSymbols, and turns null dates into an empty string or a caller-given default.
 */
package ru.torvovio.app.utils.date;

import android.content.Context;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LocalizedDateFormatter {
    private SimpleDateFormat sdf;

    public LocalizedDateFormatter(Context context, String format) {
        // Locale.US fixes digits and other locale parts; names come from the symbols set next.
        sdf = new SimpleDateFormat(format, Locale.US);
        sdf.setDateFormatSymbols(new CustomDateFormatSymbols(context));
    }

    @NonNull
    public String format(Date date) {
        // Null gives an empty string, so the result is never null.
        return date == null ? "" : sdf.format(date);
    }

    public String formatOrDefault(Date date, String def) {
        if (date == null) {
            return def;
        } else {
            return format(date);
        }
    }
}
