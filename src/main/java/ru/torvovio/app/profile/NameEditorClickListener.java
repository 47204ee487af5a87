/*
 * Click listener for two NameEditorFragment views. Kind 0 forwards the clicked View to
 * onEmptyViewClicked, and any other kind forwards it to onSaveButtonClicked. Both are static calls
 * that take the fragment first.
 */
package ru.torvovio.app.profile;

import android.view.View;

public final class NameEditorClickListener implements View.OnClickListener {

    public final int                kind;
    public final NameEditorFragment fragment;

    public NameEditorClickListener(final NameEditorFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.kind) {
            case 0:
                NameEditorFragment.onEmptyViewClicked((NameEditorFragment) this.fragment, v);
                break;
            default:
                NameEditorFragment.onSaveButtonClicked((NameEditorFragment) this.fragment, v);
                break;
        }
    }
}
