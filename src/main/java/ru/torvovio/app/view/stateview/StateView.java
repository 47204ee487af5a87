/*
 * A ConstraintLayout that switches between the caller's own child views and an inflated overlay of
 * icon, title, text, button and progress bar, according to one of five numeric states. The state
 * and all per-state texts, colors, drawables, font and listeners live in a StateViewBuilder. The
 * content(), loading(), empty(), error() and block() methods only set the state and return the
 * builder for further changes. show() then reads the builder to set visibilities and fill the
 * overlay. Children added while visible are registered with the builder, so show() can hide them
 * outside the content state.
 */
package ru.torvovio.app.view.stateview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import ru.torvovio.app.R;

/**
 * Represents a State View with main views as inner views (e.g. prograssBar, textView, etc..).
 */
public class StateView extends ConstraintLayout {

    private final StateViewBuilder builder;
    private LinearLayout container;
    private ImageView imageView;
    private TextView textView;
    private TextView titleView;
    private Button button;
    private ProgressBar progressBar;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The builder must exist before inflate, because inflating into this view goes through
        // addView, which passes visible children to builder.include.
        builder = new StateViewBuilder(this, attrs);
        inflate(context, R.layout.state_view, this);
    }

    public StateViewBuilder builder() {
        return builder;
    }

    public StateViewBuilder error(Throwable t) {
        // For example, a SocketTimeoutException maps to TIMEOUT, so the error state gets that
        // category's resolved title and message.
        return error(Error.get(t));
    }

    public StateViewBuilder content() {
        // State codes read by show(): 1 content, 2 loading, 3 empty, 4 error, 5 block. Nothing
        // changes on screen until show() runs.
        return builder.setState(1);
    }

    public StateViewBuilder loading() {
        return builder.setState(2);
    }

    public StateViewBuilder empty() {
        return builder.setState(3);
    }

    public StateViewBuilder error() {
        return builder.setState(4);
    }

    public StateViewBuilder error(Error error) {
        // For SERVICE the title passed here is null and the message is the text last stored by
        // Error.get.
        return error()
            .setErrorTitle(error.getTitle(getContext()))
            .setErrorText(error.getMessage(getContext()));
    }

    public StateViewBuilder block() {
        return builder.setState(5);
    }

    @Override
    public void onFinishInflate() {
        // The overlay views are looked up here, not in the constructor. show() and every set*
        // helper use these fields, so they stay null until the framework has called
        // onFinishInflate.
        super.onFinishInflate();
        container = findViewById(R.id.empty_layout);
        imageView = findViewById(R.id.empty_icon);
        textView = findViewById(R.id.empty_text);
        titleView = findViewById(R.id.empty_title);
        button = findViewById(R.id.empty_button);
        progressBar = findViewById(R.id.empty_progress_bar);
    }

    public void setButtoVisibility(int visibility) {
        button.setVisibility(visibility);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only children visible at the moment they are added are tracked; a child added GONE or
        // INVISIBLE is left alone by state changes.
        if (child.getVisibility() == View.VISIBLE) {
            builder.include(child);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        // The listener is not attached to this layout itself: it is stored in the builder and set
        // on the button when setButton shows it in the empty or error state.
        builder.setOnClickListener(onClickListener);
    }

    public int state() {
        return builder.state;
    }

    /**
     * Updates the view to the current state view.
     */
    public void show() {
        // Starting the transition before any visibility change lets the framework animate the
        // changes made below.
        if (builder.transition != null) {
            TransitionManager.beginDelayedTransition(this, builder.transition);
        }
        // A state outside 1 to 5 matches no case, so only the transition setup above happens.
        switch (builder.state) {
            case 1: // content
                container.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                setChildVisibility(View.VISIBLE);
                setContainer(Color.TRANSPARENT);
                break;
            case 2: // loading
                // Overlay views are made visible first because each set* helper skips a view that
                // is not visible; the helpers then hide any view that has nothing to show.
                container.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                // setButton is not called while loading, so the button stays hidden and gets no
                // click listener here.
                button.setVisibility(View.GONE);
                setChildVisibility(View.GONE);
                setContainer(builder.loadingBackgroundColor);
                // A loadingType of 0 hides the spinner again, and the loading drawable tint is
                // reused for the progress indicator.
                setProgressBar(builder.loadingType, builder.loadingDrawableTint);
                setIcon(builder.loadingDrawable, builder.loadingDrawableTint);
                setTitle(builder.loadingTitle, builder.loadingTitleTextColor);
                setText(builder.loadingText, builder.loadingTextColor);
                break;
            case 3: // empty
                container.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                setChildVisibility(View.GONE);
                setContainer(builder.emptyBackgroundColor);
                setIcon(builder.emptyDrawable, builder.emptyDrawableTint);
                setTitle(builder.emptyTitle, builder.emptyTitleTextColor);
                setText(builder.emptyText, builder.emptyTextColor);
                setButton(
                    builder.emptyButtonText,
                    builder.emptyButtonTextColor,
                    builder.emptyButtonBackgroundColor
                );
                break;
            case 4: // error
                container.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                setChildVisibility(View.GONE);
                setContainer(builder.errorBackgroundColor);
                setIcon(
                    builder.errorDrawable,
                    builder.errorDrawableTint
                );
                setTitle(builder.errorTitle,
                    builder.errorTitleTextColor
                );
                setText(builder.errorText,
                    builder.errorTextColor
                );
                setButton(builder.errorButtonText,
                    builder.errorButtonTextColor,
                    builder.errorButtonBackgroundColor
                );
                break;
            case 5: // block
                // Block sets only visibilities: the background, gravity, icon, texts and button
                // keep whatever an earlier show() put there, or their inflated values if none ran.
                container.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                setChildVisibility(View.GONE);
                break;

        }
    }

    private void setButton(CharSequence buttonText, int buttonTextColor, int buttonBackgroundColor) {
        // The helper acts only on a button that show() just made visible, so in the content and
        // loading states it stays hidden; an empty label then hides it too.
        if (button.getVisibility() != View.VISIBLE) {
            return;
        }
        if (TextUtils.isEmpty(buttonText)) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(buttonText);
            button.setTextColor(buttonTextColor);
            button.setTypeface(builder.font);
            // A size of 0 means unset and keeps the current size, as for the title and text sizes
            // below.
            if (builder.buttonTextSize != 0f) {
                StateViewUtils.setTextSize(button, builder.buttonTextSize);
            }
            button.setBackgroundColor(buttonBackgroundColor);
            button.setOnClickListener(builder.onClickListener);
        }
    }

    private void setChildVisibility(int visibility) {
        // The content state shows every registered child, and every other state hides them.
        for (View view : builder.children) {
            view.setVisibility(visibility);
        }
    }

    private void setContainer(int bgColor) {
        // Gravity comes from the builder for every state that calls this; content passes
        // TRANSPARENT to a container it has already hidden.
        container.setGravity(builder.gravity);
        container.setBackgroundColor(bgColor);
    }

    private void setIcon(Drawable loadingDrawable, @ColorInt int tint) {
        if (imageView.getVisibility() != View.VISIBLE) {
            return;
        }
        // A null drawable hides the icon even though show() made it visible just before.
        if (loadingDrawable == null) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(loadingDrawable);
            imageView.setColorFilter(tint);
        }
    }

    private void setProgressBar(int type, @ColorInt int tint) {
        if (progressBar.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type == 0) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            // A tint of 0 leaves the indeterminate drawable's own color. Otherwise SRC_ATOP paints
            // the tint only where the drawable already draws.
            if (tint != 0) {
                Drawable drawable = progressBar.getIndeterminateDrawable();
                if (drawable != null) {
                    drawable.setColorFilter(tint, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }

    private void setText(CharSequence text, int textColor) {
        if (textView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // The text is re-parsed as HTML from its plain string, so spans on the incoming
            // CharSequence are dropped while HTML tags and links are rendered; the movement method
            // makes those links tappable.
            textView.setText(Html.fromHtml(text.toString()));
            textView.setTextColor(textColor);
            textView.setTypeface(builder.font);
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            // A null listener in the builder leaves any listener set by an earlier show() in
            // place.
            if (builder.onEmptyTextClickListener != null) {
                textView.setOnClickListener(builder.onEmptyTextClickListener);
            }

            if (builder.textSize != 0f) {
                StateViewUtils.setTextSize(textView, builder.textSize);
            }
        }
    }

    private void setTitle(CharSequence title, int titleTextColor) {
        if (titleView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            titleView.setTextColor(titleTextColor);
            titleView.setTypeface(builder.font);
            if (builder.titleTextSize != 0f) {
                StateViewUtils.setTextSize(titleView, builder.titleTextSize);
            }
        }
    }

    public void showBlock() {
        block().show();
    }

    public void showContent() {
        content().show();
    }

    public void showEmpty() {
        empty().show();
    }

    public void showEmptyWithLink(@NonNull Spannable spannable) {
        showEmpty();
        // The spannable replaces the empty-state text after show(). If the builder's empty text is
        // empty, setText has already hidden this view, so the spannable is set but not shown.
        TextView textView = findViewById(R.id.empty_text);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void showError() {
        error().show();
    }

    public void showProgress() {
        loading().show();
    }
}
