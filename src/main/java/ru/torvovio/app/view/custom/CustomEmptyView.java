/*
 * EmptyView subclass whose message text can render HTML or spannable content with clickable links,
 * and whose action button can be relabelled, hidden or shown with a click listener. Every method
 * reaches the button and text through findViewById with the ids empty_button and empty_text, so
 * the layout must contain both views.
 */
package ru.torvovio.app.view.custom;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;

import com.santalu.emptyview.EmptyView;

import ru.torvovio.app.R;

public class CustomEmptyView extends EmptyView {

    public CustomEmptyView(Context context) {
        super(context);
    }

    public CustomEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        // Once the superclass has finished inflating, the child views are looked up here, and link
        // movement is installed so links in the text respond to taps from the start.
        super.onFinishInflate();

        Button emptyButton = findViewById(R.id.empty_button);
        emptyButton.setAllCaps(false);
        TextView emptyText = findViewById(R.id.empty_text);
        emptyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setButtonText(@StringRes int StringResId) {
        Button emptyButton = findViewById(R.id.empty_button);
        emptyButton.setText(StringResId);
    }

    public void hideButton() {
        Button emptyButton = findViewById(R.id.empty_button);
        // INVISIBLE keeps the button's layout space, whereas showEmptyWithLink uses GONE, which
        // removes it from the layout.
        emptyButton.setVisibility(INVISIBLE);
    }

    public void showBlock(@NonNull String string) {
        // The superclass first shows the empty state with the raw string, then the text is
        // replaced by the Html.fromHtml result so tags become spans; for example, an anchor tag
        // turns into a tappable link.
        super.showEmpty(string);
        TextView emptyText = findViewById(R.id.empty_text);
        emptyText.setText(Html.fromHtml(string));
        emptyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void showBlock(@NonNull Spannable spannable) {
        super.showEmpty();
        TextView emptyText = findViewById(R.id.empty_text);
        emptyText.setText(spannable);
        emptyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void showEmptyWithLink(@NonNull String string, boolean showButton) {
        showEmpty(string);
        TextView emptyText = findViewById(R.id.empty_text);
        emptyText.setText(Html.fromHtml(string));
        emptyText.setMovementMethod(LinkMovementMethod.getInstance());

        if (!showButton) {
            Button emptyButton = findViewById(R.id.empty_button);
            emptyButton.setVisibility(GONE);
        }
    }

    public void showError(@StringRes int text, @Nullable OnClickListener listener) {
        super.showError(text);

        Button emptyButton = findViewById(R.id.empty_button);
        // The button may have been hidden by hideButton or showEmptyWithLink, so it is made
        // visible again before the listener is attached; passing a null listener clears any
        // earlier one.
        if (emptyButton.getVisibility() == INVISIBLE || emptyButton.getVisibility() == GONE) {
            emptyButton.setVisibility(VISIBLE);
        }
        emptyButton.setOnClickListener(listener);
    }

    public void showEmptyWithLink(@NonNull Spannable spannable) {
        showEmpty();
        TextView emptyText = findViewById(R.id.empty_text);
        emptyText.setText(spannable);
        emptyText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
