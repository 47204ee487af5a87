/*
 * Html.fromHtml calls handleTag for each tag it doesn't render, on opening and on closing, with
 * output holding the text so far. Strike-through puts a zero-width marker span at the opening tag,
 * replaced at closing by a real span over the text between.
 */
package ru.torvovio.app.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

/**
 * Html.TagHandler for the tags Html.fromHtml leaves out of the server's texts: <strike>/<del>
 * (crossed-out old prices) and list items (<li>, shown as bullet lines).
 */
public class HtmlTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        String name = tag.toLowerCase();
        if (name.equals("strike") || name.equals("del")) {
            if (opening) {
                // SPAN_MARK_MARK flags the marker, so the closing tag can tell it from finished
                // spans, which carry SPAN_EXCLUSIVE_EXCLUSIVE.
                output.setSpan(new StrikethroughSpan(), output.length(), output.length(), Spannable.SPAN_MARK_MARK);
            } else {
                StrikethroughSpan[] spans = output.getSpans(0, output.length(), StrikethroughSpan.class);
                // Scanning from the end pairs the closing tag with the last marker found; an empty
                // strike leaves no span.
                for (int i = spans.length - 1; i >= 0; i--) {
                    StrikethroughSpan span = spans[i];
                    if (output.getSpanFlags(span) == Spannable.SPAN_MARK_MARK) {
                        int start = output.getSpanStart(span);
                        output.removeSpan(span);
                        if (start != output.length()) {
                            output.setSpan(new StrikethroughSpan(), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        break;
                    }
                }
            }
        } else if (name.equals("li")) {
            if (opening) {
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append('\n');
                }
                output.append("\u2022 ");
            } else {
                output.append('\n');
            }
        }
    }
}
