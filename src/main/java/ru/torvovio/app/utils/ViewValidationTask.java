/*
 * Defers one of four UI calls to a later run, chosen by an action code: showing a message on a
 * BindActivity or BaseActivity, or scrolling a ScrollView or NestedScrollView so a view is
 * centered. The two constructors pack different argument types into the same generic fields, so
 * run casts source, target and offset back according to the action.
 */
package ru.torvovio.app.utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import ru.torvovio.app.view.base.activity.BaseActivity;
import ru.torvovio.app.view.base.activity.BindActivity;

public final class ViewValidationTask implements Runnable {
    public final int action;
    public final Object source;
    public final int offset;
    public final Object target;

    public ViewValidationTask(View v, int offset, FrameLayout target, int action) {
        this.action = action;
        this.source = v;
        this.offset = offset;
        this.target = target;
    }

    /**
     * For message actions the text is stored in target and the duration in offset.
     */
    public ViewValidationTask(AppCompatActivity activity, CharSequence text, int duration, int action) {
        this.action = action;
        this.source = activity;
        this.target = text;
        this.offset = duration;
    }

    @Override
    public final void run() {
        switch (action) {
            // Any action other than 0, 1 or 2 goes through BindActivity, so the source must then
            // be a BindActivity.
            default:
                BindActivity.showMessage((BindActivity) source, (CharSequence) target, offset);
                return;
            case 2:
                BaseActivity.showMessage((BaseActivity) source, (CharSequence) target, offset);
                return;
            case 1:
                ValidationUtils.centerInScrollView((View) source, offset, (ScrollView) target);
                return;
            case 0:
                ValidationUtils.centerInNestedScrollView((View) source, offset, (NestedScrollView) target);
                return;
        }
    }
}
