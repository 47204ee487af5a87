/*
 * Builds a SpannableString in two phases: text and span markers are appended in order, then
 * build() applies every recorded span. Each span object takes a single "%" character in the text,
 * and its position is stored as a Markup.
 */
package ru.torvovio.app.utils.span;

import android.text.Spannable;
import android.text.SpannableString;

import java.util.ArrayList;

public class SpanBuilder {

    public static class Markup {

        public final int start;
        public final int end;
        public final Object span;

        public Markup(final int s, final int e, final Object sp) {
            this.start = s;
            this.end = e;
            this.span = sp;
        }
    }

    private StringBuilder sb = new StringBuilder();
    private ArrayList<Markup> info = new ArrayList<Markup>();

    /**
     * Appends one "%" character as the span's anchor and records its range; for example, after
     * appending "ab", the span covers offsets 2 to 3.
     */
    public void append(Object span) {
        final int start = sb.length();
        sb.append("%");
        final int end = sb.length();
        info.add(new Markup(start, end, span));
    }

    public void append(String s) {
        sb.append(s);
    }

    public SpannableString build() {
        SpannableString ss = new SpannableString(sb.toString());
        for (Markup markup : info) {
            // INCLUSIVE_EXCLUSIVE makes the span grow to cover text inserted at its start, but not
            // text inserted at its end.
            ss.setSpan(markup.span, markup.start, markup.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
