/*
 * Click listener for the save-result dialog that calls the fragment's go-to-orders handler for
 * kind 0 and its failure OK handler otherwise.
 */
package ru.torvovio.app.filter;

import android.view.View;

public final class FilterEditorSaveClickListener implements View.OnClickListener {
    public final int kind;
    public final FilterEditorSaveDialogFragment fragment;

    public FilterEditorSaveClickListener(FilterEditorSaveDialogFragment filterEditorSaveDialogFragment, int kind) {
        this.kind = kind;
        this.fragment = filterEditorSaveDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any kind other than 0 reaches onFailedOkClick, so each instance needs the kind matching
        // the button it is set on.
        switch (this.kind) {
            case 0:
                FilterEditorSaveDialogFragment.onGotoOrdersClick(this.fragment, view);
                return;
            default:
                FilterEditorSaveDialogFragment.onFailedOkClick(this.fragment, view);
                return;
        }
    }
}
