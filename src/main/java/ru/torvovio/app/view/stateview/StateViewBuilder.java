/*
 * Holds the public settings for a StateView: current state, gravity and text styling, the
 * drawables, texts and colours of the loading, empty and error states, click listeners and the
 * list of children. The constructor fills defaults from app colours and strings; setters return
 * the builder so calls chain. The builder never touches views itself: show() only calls
 * StateView.show(), and id and string lookups go through the shared stateView reference.
 */
package ru.torvovio.app.view.stateview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import ru.torvovio.app.R;

/**
 * The texts, colours and listeners a StateView shows in each state, set in a chain ending with
 * show(): stateView.empty().setEmptyTitle(..).setEmptyText(..).show().
 */
public class StateViewBuilder {

    private final StateView stateView;

    /**
     * setState replaces this starting value; the builder stores states as given without checking
     * them.
     */
    public int state = 1;
    public Transition transition;
    public int gravity = Gravity.CENTER;
    public Typeface font;
    public float textSize;
    public float titleTextSize;
    public float buttonTextSize;

    public int loadingType = 1;
    /**
     * All three states start with a transparent background.
     */
    public int loadingBackgroundColor = Color.TRANSPARENT;
    public Drawable loadingDrawable;
    public int loadingDrawableTint;
    public CharSequence loadingTitle;
    public int loadingTitleTextColor;
    public CharSequence loadingText;
    public int loadingTextColor;

    public int emptyBackgroundColor = Color.TRANSPARENT;
    public Drawable emptyDrawable;
    public int emptyDrawableTint;
    public CharSequence emptyTitle;
    public int emptyTitleTextColor;
    public CharSequence emptyText;
    public int emptyTextColor;
    public CharSequence emptyButtonText;
    public int emptyButtonTextColor;
    public int emptyButtonBackgroundColor;

    public int errorBackgroundColor = Color.TRANSPARENT;
    public Drawable errorDrawable;
    public int errorDrawableTint;
    public CharSequence errorTitle;
    public int errorTitleTextColor;
    public CharSequence errorText;
    public int errorTextColor;
    public CharSequence errorButtonText;
    public int errorButtonTextColor;
    public int errorButtonBackgroundColor;

    public View.OnClickListener onClickListener;
    public View.OnClickListener onEmptyTextClickListener;

    /**
     * Children of the StateView, shown in the content state and hidden in the others.
     */
    public final List<View> children = new ArrayList<>();

    public StateViewBuilder(StateView stateView, AttributeSet attrs) {
        this.stateView = stateView;
        Context context = stateView.getContext();
        int textColor = ContextCompat.getColor(context, R.color.font_dark_grey);
        int buttonTextColor = ContextCompat.getColor(context, R.color.white);
        int buttonBackgroundColor = ContextCompat.getColor(context, R.color.colorPrimary);
        // Chained assignment gives the title and body text of all three states the same dark grey;
        // changing one field later leaves the others unchanged.
        loadingTitleTextColor = loadingTextColor = textColor;
        emptyTitleTextColor = emptyTextColor = textColor;
        errorTitleTextColor = errorTextColor = textColor;
        // Empty and error buttons share white text on the primary colour, but only the error
        // button gets a default label, the retry string; emptyButtonText stays null.
        emptyButtonTextColor = errorButtonTextColor = buttonTextColor;
        emptyButtonBackgroundColor = errorButtonBackgroundColor = buttonBackgroundColor;
        errorButtonText = context.getString(R.string.state_view_retry);
        // showEmptyWithLink() sets its text on the empty text view, which show() hides when this is empty.
        emptyText = context.getString(R.string.state_view_empty);
    }

    public StateViewBuilder setState(int state) {
        this.state = state;
        return this;
    }

    public void include(View child) {
        // No duplicate check: including a view twice lists it twice, and one exclude removes only
        // the first entry.
        children.add(child);
    }

    /**
     * The child with this id keeps its visibility in every state (a toolbar inside the view).
     */
    public StateViewBuilder exclude(@IdRes int id) {
        // findViewById searches the StateView's own tree; an unknown id gives null, and
        // remove(null) normally leaves the list unchanged, so a wrong id is ignored without error.
        children.remove(stateView.findViewById(id));
        return this;
    }

    public StateViewBuilder setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public StateViewBuilder setEmptyTitle(CharSequence title) {
        this.emptyTitle = title;
        return this;
    }

    public StateViewBuilder setEmptyTitle(@StringRes int title) {
        // getText keeps any styled spans in the resource, which getString would drop.
        return setEmptyTitle(stateView.getContext().getText(title));
    }

    public StateViewBuilder setEmptyText(CharSequence text) {
        this.emptyText = text;
        return this;
    }

    public StateViewBuilder setEmptyText(@StringRes int text) {
        return setEmptyText(stateView.getContext().getText(text));
    }

    public StateViewBuilder setEmptyTextClickListener(View.OnClickListener listener) {
        this.onEmptyTextClickListener = listener;
        return this;
    }

    public StateViewBuilder setErrorTitle(CharSequence title) {
        this.errorTitle = title;
        return this;
    }

    public StateViewBuilder setErrorText(CharSequence text) {
        this.errorText = text;
        return this;
    }

    /**
     * Returns nothing, so it ends the chain.
     */
    public void show() {
        stateView.show();
    }
}
