/*
 * Pairs each avatar-upload emission with the FragmentManager captured at construction and hands
 * both to AvatarEditorFragment. Kind 0 passes the success value uncast to onAvatarUploaded, and
 * any other kind casts the emission to Throwable for onAvatarUploadError.
 */
package ru.torvovio.app.profile;

import androidx.fragment.app.FragmentManager;

import io.reactivex.functions.Consumer;

public final class AvatarEditorManagerConsumer implements Consumer {

    public final int                     kind;
    public final AvatarEditorFragment fragment;
    /**
     * Passed unchanged to every handler call.
     */
    public final FragmentManager         manager;

    public AvatarEditorManagerConsumer(final AvatarEditorFragment fragment, final FragmentManager manager, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public final void accept(final Object input) {
        switch (this.kind) {
            case 0:
                AvatarEditorFragment.onAvatarUploaded((AvatarEditorFragment) this.fragment, this.manager, input);
                break;
            default:
                AvatarEditorFragment.onAvatarUploadError((AvatarEditorFragment) this.fragment, this.manager, (Throwable) input);
                break;
        }
    }
}
