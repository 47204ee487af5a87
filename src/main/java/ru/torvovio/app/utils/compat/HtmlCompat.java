/*
 * Converts HTML strings to styled Spanned text, using the flag-taking Html.fromHtml overloads on
 * Android N and newer and the deprecated flagless ones on older releases.
 */
package ru.torvovio.app.utils.compat;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class HtmlCompat {

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // Legacy mode separates block elements with blank lines, matching what the flagless call
        // produces on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        return Html.fromHtml(html);
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, tagHandler);
        }
        return Html.fromHtml(html, imageGetter, tagHandler);
    }
}
