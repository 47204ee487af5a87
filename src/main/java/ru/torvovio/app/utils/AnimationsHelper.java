package ru.torvovio.app.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Fades and the expand/collapse animation of a section with an arrow.
 */
public final class AnimationsHelper {

    private AnimationsHelper() {
    }

    public static void fadeIn(View view, int durationMs) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(durationMs).setListener(null);
    }

    /**
     * The view ends with the given visibility (INVISIBLE or GONE).
     */
    public static void fadeOut(View view, int durationMs, int endVisibility) {
        view.animate().alpha(0f).setDuration(durationMs).withEndAction(() -> {
            view.setVisibility(endVisibility);
            view.setAlpha(1f);
        });
    }

    /**
     * Animates the content's height between the two values and turns the arrow with it (down
     * when open, right when closed).
     */
    public static ValueAnimator slideAnimator(int from, int to, LinearLayout content, ImageView arrow) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
            layoutParams.height = value;
            content.setLayoutParams(layoutParams);
            if (arrow != null) {
                arrow.setRotation(to > from ? 90f * animation.getAnimatedFraction() : 90f * (1 - animation.getAnimatedFraction()));
            }
        });
        return animator;
    }
}
