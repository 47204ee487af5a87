/*
 * Turns the last character of a SpannableString into a tappable icon. The drawable is loaded,
 * tinted if a colour is given, and sized from dp to pixels. An ImageSpan and a ClickableSpan are
 * then both set over that one character. The text is changed in place and returned.
 */
package ru.torvovio.app.utils.span;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Puts a small icon in place of the text's last character (a placeholder the caller appends),
 * e.g. a "?" that opens a hint when tapped.
 */
public final class SpanUtils {

    private static final int ICON_SIZE_DP = 18;

    private SpanUtils() {
    }

    public static SpannableString addDrawableToEnd(SpannableString text, Context context, @DrawableRes int drawable,
                                                   float density, Runnable onClick) {
        // A colour of 0 means the icon is not tinted.
        return addDrawableToEnd(text, context, drawable, 0, density, onClick);
    }

    public static SpannableString addDrawableToEnd(SpannableString text, Context context, @DrawableRes int drawable,
                                                   @ColorRes int color, float density, Runnable onClick) {
        if (text.length() == 0) {
            // Empty text has no last character to replace.
            return text;
        }
        Drawable icon = ContextCompat.getDrawable(context, drawable);
        if (icon == null) {
            return text;
        }
        // Mutating the wrapped drawable keeps the tint off other users of the same drawable
        // resource.
        icon = DrawableCompat.wrap(icon).mutate();
        if (color != 0) {
            DrawableCompat.setTint(icon, ContextCompat.getColor(context, color));
        }
        // For example, density 2.0 gives 36 pixels; the cast drops any fraction.
        int size = (int) (ICON_SIZE_DP * density);
        icon.setBounds(0, 0, size, size);
        int start = text.length() - 1;
        // ALIGN_BASELINE puts the bottom of the icon on the text baseline.
        text.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // A ClickableSpan fires only when the TextView has a link movement method set.
                onClick.run();
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
