/*
 * Parses date strings against one fixed US-locale pattern, first stripping fractional seconds and
 * rewriting a trailing Z as UTC. parseOrDef and parseOrNull return a fallback instead of throwing.
 * The methods are synchronized because they share one SimpleDateFormat.
 */
package ru.torvovio.app.utils.date;

import androidx.annotation.VisibleForTesting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SystemDateParser {
    private final SimpleDateFormat sdf;
    private String template;

    public SystemDateParser(String template) {
        this.sdf = new SimpleDateFormat(template, Locale.US);
        this.template = template;
    }

    public synchronized Date parse(String text) throws ParseException {
        String toparse = removeMillis(text);
        // The trailing Z becomes the text UTC so that a z pattern letter can read it as a zone
        // name.
        if (toparse.endsWith("Z")) {
            toparse = toparse.substring(0, toparse.length() - 1) + "UTC";
        }

        return this.sdf.parse(toparse);
    }

    public synchronized Date parseOrDef(String text, Date def) {
        try {
            return parse(text);
        } catch (ParseException ignore) {
            return def;
        }
    }

    public synchronized Date parseOrNull(String text) {
        return parseOrDef(text, null);
    }

    @VisibleForTesting
    public String removeMillis(String toparse) {
        String res = toparse;
        // With a pattern ending in seconds, a fraction at the very end is dropped: 12:30:45.123
        // becomes 12:30:45.
        if (template.endsWith("ss") || template.endsWith("ssz")) {
            res = res.replaceAll("\\.\\d*\\z", "");
        }
        // A fraction followed by Z, U, G, + or - is dropped but that character kept: 45.5Z becomes
        // 45Z.
        return res.replaceAll("(\\.\\d*)([ZUG+-])", "$2");
    }
}
