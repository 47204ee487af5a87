/*
 * Click listener that forwards a view click to a static handler on one of two dialog fragments,
 * selected by kind.
 */
package ru.torvovio.app.filter;

import android.view.View;

import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public final class FilterDialogClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Stored as Object and cast in onClick. Kind 0 requires a FilterChooserFragment and any other
     * kind a FilterFeedbackDialogFragment, otherwise the click throws ClassCastException.
     */
    public final Object target;

    public FilterDialogClickListener(BaseDialogFragment baseDialogFragment, int kind) {
        this.kind = kind;
        this.target = baseDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FilterChooserFragment.onCreateNewFilterClick((FilterChooserFragment) this.target, view);
                return;
            default:
                FilterFeedbackDialogFragment.onChooseClick((FilterFeedbackDialogFragment) this.target, view);
                return;
        }
    }
}
