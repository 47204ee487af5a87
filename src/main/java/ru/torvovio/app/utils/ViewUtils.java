/*
 * View helpers for the animated expand and collapse of a grouped section, dp-to-px conversion,
 * unique view ids, action bar setup and tinting of icons, buttons and menu items. expandView and
 * collapseView form a pair: expand shows the content, measures its natural height and animates up
 * from 0, while collapse animates down to 0 and hides the content only when the animation ends.
 * Both recolor the title and arrow and turn the arrow between 0 and 90 degrees.
 */
package ru.torvovio.app.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicInteger;

import ru.torvovio.app.R;

public class ViewUtils {
    /**
     * Index of the left drawable in getCompoundDrawables, whose order is left, top, right, bottom.
     */
    private static final int LEFT_DRAWABLE = 0;
    private static final String TAG = "ViewUtils";
    /**
     * Next id to hand out; starts at 1 and wraps back to 1 after 16777215.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * добавление строки к существующему тексту с новой строки
     */
    @Deprecated
    public static void addLine(TextView textView, String text) {
        // A newline is added only when text already exists, so the first line gets no leading
        // break.
        if (textView.getText().length() > 0) {
            textView.append("\n");
        }
        textView.append(text);
    }

    /**
     * анимирует свертывание и сброс цвета стрелки
     */
    public static void collapseView(final Context context, final LinearLayout content,
                                    final TextView title, final ImageView arrow) {
        ValueAnimator slideAnimator = AnimationsHelper.slideAnimator(content.getHeight(), 0, content, arrow);
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Ничего не делаем на старте анимации
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Also runs after a cancel, since Android calls onAnimationEnd after
                // onAnimationCancel, so the content is hidden and recolored either way.
                content.setVisibility(View.GONE);
                title.setTextColor(context.getResources().getColor(R.color.font_dark_grey));
                tintImageViewDrawable(context, arrow, R.color.icon_lighter_grey);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // Ничего не делаем на стопе анимации
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // Ничего не делаем на повторе анимации
            }

        });
        arrow.animate().rotation(0).start();
        slideAnimator.start();
    }

    /**
     * For example, 10 dp at 480 dpi is 10 * 3 = 30 px; fractional results are rounded.
     */
    public static int convertDpToPx(int dp, Context context) {
        // This method converts dp unit to equivalent pixels, depending on
        // device density.
        return Math.round(dp * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    public static int convertDpToPx(int dp, DisplayMetrics displayMetrics) {
        // Truncates rather than rounds, so the result can differ from the Context overload by one:
        // 3 dp at density 2.625 gives 7 here but 8 there.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * анимирует раскрытие группы и подсвечивает заголовок и стрелку
     *
     * @param context текущий контекст
     * @param content раскрываемая View с содержимым
     * @param title   View названия группы
     * @param arrow   View со стрелкой
     */
    public static void expandView(Context context, LinearLayout content, TextView title, ImageView arrow) {
        // Made visible before measuring; the colors change at once, unlike in collapseView.
        content.setVisibility(View.VISIBLE);
        title.setTextColor(context.getResources().getColor(R.color.cyan));
        tintImageViewDrawable(context, arrow, R.color.cyan);
        // UNSPECIFIED specs let the content report its full natural height even while its current
        // height is 0, giving the animation's end value.
        content.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        ValueAnimator slideAnimator = AnimationsHelper.slideAnimator(0, content.getMeasuredHeight(), content, arrow);
        arrow.animate().rotation(90).start();
        slideAnimator.start();
    }

    /**
     * генерирует новый id для View
     *
     * @return очередной свободный id
     */
    public static int generateViewId() {
        int MAX_ID = 16777215;
        for (; ; ) {
            // Returns the current value and moves the counter on; if another thread changed it in
            // between, compareAndSet fails and the loop retries, so concurrent callers get
            // distinct ids until the wrap.
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            newValue = (newValue > MAX_ID) ? 1 : newValue;
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public static boolean isEmpty(TextView textView) {
        // True for null or empty text; whitespace counts as text.
        return TextUtils.isEmpty(textView.getText());
    }

    public static void setActionBar(FragmentActivity activity, Toolbar toolbar) {
        // The activity must be an AppCompatActivity or the cast throws; the action bar then shows
        // the up button.
        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;

        appCompatActivity.setSupportActionBar(toolbar);
        ActionBar appCompatActionBar = appCompatActivity.getSupportActionBar();
        appCompatActionBar.setDisplayHomeAsUpEnabled(true);
        appCompatActionBar.setDisplayShowHomeEnabled(true);
    }

    public static void setColorStateListTint(ImageView imageView, @ColorRes int colorListTintRes) {
        ColorStateList colors = AppCompatResources.getColorStateList(imageView.getContext(), colorListTintRes);
        // Wrapped so the tint list also works on older platform versions, then set back so the
        // view shows the wrapped drawable.
        Drawable orderImgIcon = DrawableCompat.wrap(imageView.getDrawable());
        DrawableCompat.setTintList(orderImgIcon, colors);
        imageView.setImageDrawable(orderImgIcon);
    }

    public static void setRatingBarColor(Context context, RatingBar ratingBar, @ColorRes int barColorRes) {
        DrawableCompat.setTint(ratingBar.getProgressDrawable(), context.getResources().getColor(barColorRes));
    }

    public static void setTypeface(TextView tv, int typeface) {
        // A null typeface applies the style to the default family, so any custom font is dropped.
        tv.setTypeface(null, typeface);
    }

    public static void tintButtonDrawable(Context context, Button button, @ColorRes int colorRes) {
        Drawable[] drawables = button.getCompoundDrawables();
        // Only the left drawable is tinted and put back; the top, right and bottom drawables are
        // cleared by the nulls passed below.
        Drawable left = drawables[LEFT_DRAWABLE];
        left = DrawableCompat.wrap(left);
        @ColorInt int color = context.getResources().getColor(colorRes);
        DrawableCompat.setTint(left, color);
        button.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
    }

    public static void tintImageViewDrawable(Context context, ImageView imageView, @ColorRes int colorRes) {
        // ImageView.setColorFilter with a plain color uses SRC_ATOP mode.
        imageView.setColorFilter(context.getResources().getColor(colorRes));
    }

    public static void tintMenuItem(Context context, MenuItem menuItem, @ColorRes int colorRes) {
        Drawable menuItemIcon = menuItem.getIcon();
        menuItemIcon = DrawableCompat.wrap(menuItemIcon);
        // Checked after wrapping; if it fails, the icon stays untinted and only an error is
        // logged.
        if (context == null || menuItemIcon == null || context.getResources() == null) {
            Log.e(TAG, "tinting menuitem failed");
            return;
        }
        @ColorInt int color = context.getResources().getColor(colorRes);
        DrawableCompat.setTint(menuItemIcon, color);
        menuItem.setIcon(menuItemIcon);
    }

}
