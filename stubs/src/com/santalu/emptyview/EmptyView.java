/*
 * Stand-in for com.santalu.emptyview.EmptyView (santalu/empty-view, served only on JitPack): a FrameLayout
 * around the content views of a list that switches between the content, a progress bar, and an empty or
 * error message with a button (ids R.id.empty_text and R.id.empty_button). The click listener given to the
 * view goes to that button, which each switch to the empty or error state shows. state() tells which of CONTENT, LOADING, EMPTY and ERROR is shown.
 */
package com.santalu.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

import ru.torvovio.app.R;

public class EmptyView extends FrameLayout {

    public static final int CONTENT = 1;
    public static final int LOADING = 2;
    public static final int EMPTY = 3;
    public static final int ERROR = 4;

    private final LinearLayout stateLayout;
    private final ProgressBar progressBar;
    private final TextView textView;
    private final Button button;
    private int state = CONTENT;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stateLayout = new LinearLayout(context);
        stateLayout.setOrientation(LinearLayout.VERTICAL);
        stateLayout.setGravity(Gravity.CENTER);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        stateLayout.setPadding(padding, padding, padding, padding);

        progressBar = new ProgressBar(context);
        stateLayout.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textView = new TextView(context);
        textView.setId(R.id.empty_text);
        textView.setGravity(Gravity.CENTER);
        stateLayout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        button = new Button(context);
        button.setId(R.id.empty_button);
        button.setText(R.string.emptyview_retry);
        stateLayout.addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(stateLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateLayout.setVisibility(GONE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // inflated children are the content; the state views stay on top of them
        bringChildToFront(stateLayout);
        apply();
    }

    /** The listener runs when the button of the empty or error state is clicked. */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public int state() {
        return state;
    }

    public void showContent() {
        setState(CONTENT, null);
    }

    public void showLoading() {
        setState(LOADING, null);
    }

    public void showProgress() {
        showLoading();
    }

    public void showEmpty() {
        showEmpty(getContext().getString(R.string.emptyview_empty_text));
    }

    public void showEmpty(@StringRes int text) {
        showEmpty(getContext().getString(text));
    }

    public void showEmpty(CharSequence text) {
        setState(EMPTY, text);
    }

    public void showError() {
        showError(getContext().getString(R.string.emptyview_error_text));
    }

    public void showError(@StringRes int text) {
        showError(getContext().getString(text));
    }

    public void showError(CharSequence text) {
        setState(ERROR, text);
    }

    public Builder builder() {
        return new Builder();
    }

    private void setState(int state, CharSequence text) {
        this.state = state;
        if (text != null) {
            textView.setText(text);
        }
        apply();
    }

    private void apply() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stateLayout) {
                child.setVisibility(state == CONTENT ? VISIBLE : GONE);
            }
        }
        stateLayout.setVisibility(state == CONTENT ? GONE : VISIBLE);
        progressBar.setVisibility(state == LOADING ? VISIBLE : GONE);
        textView.setVisibility(state == EMPTY || state == ERROR ? VISIBLE : GONE);
        // each switch shows the button again; a caller hides it after the switch when it wants none
        button.setVisibility(state == EMPTY || state == ERROR ? VISIBLE : GONE);
    }

    /** Sets up the empty state: its text, then show() switches to it. */
    public class Builder {
        private CharSequence emptyText;

        public Builder setEmptyText(@StringRes int text) {
            this.emptyText = getContext().getString(text);
            return this;
        }

        public void show() {
            if (emptyText != null) {
                showEmpty(emptyText);
            } else {
                showEmpty();
            }
        }
    }
}
