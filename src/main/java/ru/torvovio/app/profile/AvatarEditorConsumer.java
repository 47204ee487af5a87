/*
 * Feeds four kinds of RxJava emission into static AvatarEditorFragment handlers. Kind 0 carries a
 * List of picked pictures, kind 1 an annimon Optional holding the selection, and kind 2 a loaded
 * ProfileItem. Every other kind carries a load Throwable.
 */
package ru.torvovio.app.profile;

import com.annimon.stream.Optional;

import io.reactivex.functions.Consumer;

import java.util.List;

import ru.torvovio.app.database.ProfileItem;

public final class AvatarEditorConsumer implements Consumer {

    public final int                     kind;
    public final AvatarEditorFragment fragment;

    public AvatarEditorConsumer(final AvatarEditorFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(final Object input) {
        // The kind is fixed per instance, so each subscription needs an instance built with the
        // kind that matches what its stream emits. The raw List and Optional casts leave element
        // types unchecked until the handler reads them.
        switch (this.kind) {
            case 0:
                AvatarEditorFragment.onPicturesPicked((AvatarEditorFragment) this.fragment, (List) input);
                break;
            case 1:
                AvatarEditorFragment.onPictureSelectionChanged((AvatarEditorFragment) this.fragment, (Optional) input);
                break;
            case 2:
                AvatarEditorFragment.onProfileLoaded((AvatarEditorFragment) this.fragment, (ProfileItem) input);
                break;
            default:
                AvatarEditorFragment.onProfileLoadError((AvatarEditorFragment) this.fragment, (Throwable) input);
                break;
        }
    }
}
