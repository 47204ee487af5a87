/*
 * One click listener class serves three AvatarEditorFragment views. The kind given at construction
 * picks the static handler, and the clicked View is passed along with the fragment.
 */
package ru.torvovio.app.profile;

import android.view.View;

public final class AvatarEditorClickListener implements View.OnClickListener {

    public final int                     kind;
    public final AvatarEditorFragment fragment;

    public AvatarEditorClickListener(final AvatarEditorFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // Kind 0 maps to the retry handler and kind 1 to the requirements-link handler. Every
        // other value, such as 2, maps to the save-photo handler.
        switch (this.kind) {
            case 0:
                AvatarEditorFragment.onRetryClicked((AvatarEditorFragment) this.fragment, v);
                break;
            case 1:
                AvatarEditorFragment.onRequirementsLinkClicked((AvatarEditorFragment) this.fragment, v);
                break;
            default:
                AvatarEditorFragment.onSavePhotoClicked((AvatarEditorFragment) this.fragment, v);
                break;
        }
    }
}
