/*
 * Butter Knife binding for FilterEditorActivity. The constructor looks up each view in the layout,
 * assigns it to the activity's fields and wires the retry button to onRetryClick, and unbind
 * clears those fields again. The one-argument constructor binds against the window's decor view,
 * so the content view must be set before it runs. unbind works once, and a second call throws
 * IllegalStateException.
 */
package ru.torvovio.app.filter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class FilterEditorActivity_ViewBinding implements Unbinder {
    private FilterEditorActivity target;
    /**
     * Kept so unbind can remove the click listener after the activity's own retryButton field has
     * been nulled.
     */
    private View retryButtonView;

    @UiThread
    public FilterEditorActivity_ViewBinding(FilterEditorActivity target) {
        // The decor view is the root of the whole window, so every id below is searched in the
        // full view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FilterEditorActivity_ViewBinding(final FilterEditorActivity target, View source) {
        this.target = target;

        target.retryText = Utils.findRequiredViewAsType(source, R.id.retry_text, "field 'retryText'", TextView.class);
        // findRequiredView throws IllegalStateException when the id is missing, and the
        // description string names the field and method in that message.
        View view = Utils.findRequiredView(source, R.id.retry_button, "field 'retryButton' and method 'onRetryClick'");
        // castView checks the view's class, and a view of another type raises an exception naming
        // retryButton.
        target.retryButton = Utils.castView(view, R.id.retry_button, "field 'retryButton'", Button.class);
        retryButtonView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // quick double tap calls onRetryClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRetryClick();
            }
        });
        target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
        target.progress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progress'", ProgressBar.class);
        target.retryPart = Utils.findRequiredView(source, R.id.retry_part, "field 'retryPart'");
        target.filterNameField = Utils.findRequiredViewAsType(source, R.id.filter_name, "field 'filterNameField'", EditText.class);
        target.distanceField = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distanceField'", EditText.class);
        target.notifyCheckbox = Utils.findRequiredViewAsType(source, R.id.subscribe_for_filter_orders, "field 'notifyCheckbox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Local copy lets target be nulled first, so any later unbind reaches the throw below.
        FilterEditorActivity filterEditorActivity = target;
        if (filterEditorActivity != null) {
            target = null;
            filterEditorActivity.retryText = null;
            filterEditorActivity.retryButton = null;
            filterEditorActivity.content = null;
            filterEditorActivity.progress = null;
            filterEditorActivity.retryPart = null;
            filterEditorActivity.filterNameField = null;
            filterEditorActivity.distanceField = null;
            filterEditorActivity.notifyCheckbox = null;
            // The anonymous listener captures target, so removing it stops the button from keeping
            // the activity reachable.
            retryButtonView.setOnClickListener((View.OnClickListener) null);
            retryButtonView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
