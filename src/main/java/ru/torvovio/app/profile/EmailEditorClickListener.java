/*
 * Shared click listener for EmailEditorFragment. Kind 0 calls reload with the clicked View, and
 * any other kind calls saveEmail.
 */
package ru.torvovio.app.profile;

import android.view.View;

public final class EmailEditorClickListener implements View.OnClickListener {

    public final int                   kind;
    public final EmailEditorFragment fragment;

    public EmailEditorClickListener(final EmailEditorFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // Both are instance calls on the fragment stored at construction.
        switch (this.kind) {
            case 0:
                ((EmailEditorFragment) this.fragment).reload(v);
                break;
            default:
                ((EmailEditorFragment) this.fragment).saveEmail(v);
                break;
        }
    }
}
