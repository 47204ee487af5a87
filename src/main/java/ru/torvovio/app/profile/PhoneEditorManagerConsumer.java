/*
 * Reports failed confirmation-code requests in PhoneEditorFragment, passing each Throwable along
 * with the FragmentManager captured at construction. Kind 0 handles the request for the new phone,
 * and every other kind the request for the old phone.
 */
package ru.torvovio.app.profile;

import androidx.fragment.app.FragmentManager;

import io.reactivex.functions.Consumer;

public final class PhoneEditorManagerConsumer implements Consumer {

    public final int                  kind;
    public final PhoneEditorFragment fragment;
    public final FragmentManager      manager;

    public PhoneEditorManagerConsumer(final PhoneEditorFragment fragment,
                                      final FragmentManager manager,
                                      final int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public final void accept(final Object input) {
        // Both branches cast to Throwable, so this consumer fits only error callbacks. A success
        // value would throw ClassCastException.
        switch (this.kind) {
            case 0:
                PhoneEditorFragment.onNewPhoneCodeRequestFailed((PhoneEditorFragment) this.fragment, this.manager, (Throwable) input);
                break;
            default:
                PhoneEditorFragment.onOldPhoneCodeRequestFailed((PhoneEditorFragment) this.fragment, this.manager, (Throwable) input);
                break;
        }
    }
}
