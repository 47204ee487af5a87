/*
 * Forwards an RxJava emission to a static AboutEditorFragment handler together with the
 * FragmentManager captured at construction. Kind 0 passes the save result uncast to onAboutSaved,
 * and any other kind casts the emission to Throwable for onAboutSaveFailed.
 */
package ru.torvovio.app.profile;

import androidx.fragment.app.FragmentManager;

import io.reactivex.functions.Consumer;

public final class AboutEditorManagerConsumer implements Consumer {

    public final int                  kind;
    public final AboutEditorFragment fragment;
    /**
     * Kept unchanged across calls and passed through as each handler's second argument.
     */
    public final FragmentManager      manager;

    public AboutEditorManagerConsumer(final AboutEditorFragment fragment, final FragmentManager manager, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public final void accept(final Object input) {
        switch (this.kind) {
            case 0:
                AboutEditorFragment.onAboutSaved((AboutEditorFragment) this.fragment, this.manager, input);
                break;
            default:
                AboutEditorFragment.onAboutSaveFailed((AboutEditorFragment) this.fragment, this.manager, (Throwable) input);
                break;
        }
    }
}
