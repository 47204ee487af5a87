/*
 * Click listener for the delete confirmation dialog that calls the fragment's static no or yes
 * handler, depending on kind.
 */
package ru.torvovio.app.filter;

import android.view.View;

public final class FilterEditorDeleteClickListener implements View.OnClickListener {
    public final int kind;
    public final FilterEditorDeleteDialogFragment fragment;

    public FilterEditorDeleteClickListener(FilterEditorDeleteDialogFragment filterEditorDeleteDialogFragment, int kind) {
        this.kind = kind;
        this.fragment = filterEditorDeleteDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only kind 0 means decline. Any other value, not just 1, reaches onYesDeleteClick.
        switch (this.kind) {
            case 0:
                FilterEditorDeleteDialogFragment.onNoDeleteClick(this.fragment, view);
                return;
            default:
                FilterEditorDeleteDialogFragment.onYesDeleteClick(this.fragment, view);
                return;
        }
    }
}
