/*
 * Forwards a click to AttachFileDeleteDialogFragment, choosing cancel or confirm by the kind fixed
 * at construction.
 */
package ru.torvovio.app;

import android.view.View;

public final class AttachFileDeleteClickListener implements View.OnClickListener {

    public final int kind;
    public final AttachFileDeleteDialogFragment fragment;

    public AttachFileDeleteClickListener(AttachFileDeleteDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 cancels. Kind 1 and every other value confirm the delete, so an unexpected
        // kind deletes rather than cancels.
        if (kind == 0) {
            AttachFileDeleteDialogFragment.cancelDelete(fragment, view);
        } else {
            AttachFileDeleteDialogFragment.confirmDelete(fragment, view);
        }
    }
}
