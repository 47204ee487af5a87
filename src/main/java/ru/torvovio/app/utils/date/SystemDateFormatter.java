/*
 * Formats dates with one fixed pattern under Locale.US, so the output does not follow the device's
 * locale.
 */
package ru.torvovio.app.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SystemDateFormatter {
    private final SimpleDateFormat sdf;

    public SystemDateFormatter(String fromFormat) {
        sdf = new SimpleDateFormat(fromFormat, Locale.US);
    }

    public String format(Date date) {
        return sdf.format(date);
    }
}
