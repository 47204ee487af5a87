/*
 * Form validation helpers: regex and char checks for email, phone and alphabet input, background
 * tinting that flags a field in error, and scrolling a ScrollView or NestedScrollView to a field.
 * The scroll helpers post their work to the given Handler and find the field's offset by summing
 * top positions up its parent chain until the container with the given id.
 */
package ru.torvovio.app.utils;

import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import java.util.regex.Pattern;

import ru.torvovio.app.R;

public class ValidationUtils {

    public static final Pattern EMAIL_PATTERN
            = Pattern.compile(
            "\\S+@\\S+\\.[a-z0-9-]{2,}");

    /**
     * An optional leading digit, an optional bracketed three-digit code, then groups of 3, 2 and 2
     * digits, each optionally separated by space, underscore, dot or hyphen; "8 (912) 345-67-89"
     * matches. Each end must be a non-digit or the text edge.
     */
    public static final Pattern PHONE_PATTERN
            = Pattern.compile("(^|\\D)\\d?[ _\\.-]?\\(?[ _\\.-]?\\d{3}[ _\\.-]?\\)?[ _\\.-]?\\d{3}([ _\\.-]?\\d{2}){2}(\\D|$)");

    /**
     * The star lets an empty string match, here and in the two patterns below.
     */
    public static final Pattern CYRILLIC_PATTERN = Pattern.compile("[\u0430-\u044f\u0410-\u042f\u0451\u0401]*");
    public static final Pattern LATIN_PATTERN = Pattern.compile("[a-zA-Z]*");

    public static final Pattern MIXED_CYRILLIC_AND_LATIN = Pattern.compile("[ a-zA-Z\u0430-\u044f\u0410-\u042f\u0451\u0401]*");
    /**
     * Compiled and assigned again on each isCyrillicSpaceOrDash call; null until the first one.
     */
    private static Pattern CYRILLIC_SPACE_OR_DASH_PATTERN;

    public static void addErrorHighlight(View view) {
        int color = ContextCompat.getColor(view.getContext(), R.color.red_error);
        if (view.getBackground() != null) {
            // mutate gives this view its own drawable state so the filter does not reach other
            // views sharing the same background; SRC_IN paints the color inside the drawable's
            // shape. Views without a background are left as they are.
            view.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static int countOfCyrillic(CharSequence text) {
        int result = 0;
        for (int i = 0; i < text.length(); i++) {
            if (isCyrillic(text.charAt(i))) {
                result++;
            }
        }
        return result;
    }

    public static void focusOnView(final View view, final NestedScrollView scrollView, Handler handler, final int scrollViewContainerId) {
        // Deferred through the Handler so positions are read on a later message, not during the
        // current call.
        handler.post(() -> centerInNestedScrollView(view, scrollViewContainerId, scrollView));
    }

    public static void focusOnView(final View view, final ScrollView scrollView, Handler handler, final int scrollViewContainerId) {
        handler.post(() -> centerInScrollView(view, scrollViewContainerId, scrollView));
    }

    public static void focusOnViewBottom(final View view, final ScrollView scrollView, Handler handler, final int scrollViewContainerId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Aligns the view's bottom edge with the viewport's bottom: offset 1200, height
                // 100 and viewport 800 give 500.
                int bottom = measureOffsetInScrollView(view, scrollViewContainerId);
                scrollView.smoothScrollTo(0, bottom + view.getMeasuredHeight() - scrollView.getHeight());
            }
        });
    }

    public static void centerInNestedScrollView(View view, int contentViewId, NestedScrollView scrollView) {
        int posInContentView = posInScrollView(view, contentViewId);
        scrollView.fling(0);
        // Puts the view's center at the viewport's center: offset 1000, height 100 and viewport
        // 600 give 750.
        scrollView.smoothScrollTo(0, posInContentView + view.getHeight() / 2 - scrollView.getHeight() / 2);
    }

    public static void centerInScrollView(View view, int contentViewId, ScrollView scrollView) {
        int posInContentView = posInScrollView(view, contentViewId);
        scrollView.smoothScrollTo(0, posInContentView + view.getHeight() / 2 - scrollView.getHeight() / 2);
    }

    /*
        высчитывает смещение Y фокусного элемента до контейнера скролл-вьюхи
     */
    public static int measureOffsetInScrollView(View view, int contentViewId) {
        return posInScrollView(view, contentViewId);
    }

    public static boolean hasDigits(CharSequence cs) {
        for (int i = 0; i < cs.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits such as Arabic-Indic ones.
            if (Character.isDigit(cs.charAt(i))) return true;
        }
        return false;
    }

    /**
     * Проверяет на принадлежность русским символам
     */
    public static boolean isCyrillic(CharSequence cs) {
        return CYRILLIC_PATTERN.matcher(cs).matches();
    }

    /**
     * Проверяет на принадлежность русским символам, пробелам и дефисам
     */
    public static boolean isCyrillicSpaceOrDash(CharSequence cs) {
        CYRILLIC_SPACE_OR_DASH_PATTERN = Pattern.compile("[- \u0430-\u044f\u0410-\u042f\u0451\u0401]*");
        return CYRILLIC_SPACE_OR_DASH_PATTERN.matcher(cs).matches();
    }

    public static boolean isEmpty(EditText editText) {
        // Whitespace counts as content; nothing is trimmed.
        int textLength = editText.getText().length();
        return textLength == 0;
    }

    /**
     * Проверяет на принадлежность латинским символам
     */
    public static boolean isLatin(CharSequence cs) {
        return LATIN_PATTERN.matcher(cs).matches();
    }

    /**
     * Проверяет на принадлежность латинским символам либо русским
     */
    public static boolean isMixedCyrillicAndLatin(CharSequence cs) {
        return MIXED_CYRILLIC_AND_LATIN.matcher(cs).matches();
    }

    public static boolean isValidEmail(@NonNull CharSequence target) {
        return EMAIL_PATTERN.matcher(target).matches();
    }

    public static void removeErrorHighlight(View view) {
        if (view.getBackground() != null) {
            view.getBackground().clearColorFilter();
            view.refreshDrawableState();
        }
    }

    public static void setErrorHighlight(View view, boolean hasErrors) {
        if (hasErrors) {
            addErrorHighlight(view);
        } else {
            removeErrorHighlight(view);
        }
    }

    /*
        высчитывает смещение фокусного элемента до вьюхи контейнера скролл-вьюхи
     */
    private static int posInScrollView(View view, int contentViewId) {
        // Precondition: the container with contentViewId must be the view itself or one of its
        // ancestors; it adds 0, so the sum is measured from its top. Otherwise the walk runs past
        // the root of the view tree.
        if (view.getId() == contentViewId) {
            return 0;
        } else {
            return view.getTop() + posInScrollView((View) view.getParent(), contentViewId); //recursion
        }
    }

    public static boolean isCyrillic(char c) {
        // The two single characters after the ranges lie outside both ranges, so they are tested
        // separately; the patterns above list the same set.
        return c >= '\u0430' && c <= '\u044f' || c >= '\u0410' && c <= '\u042f' || c == '\u0451' || c == '\u0401';
    }
}
