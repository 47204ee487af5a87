/*
 * Dispatches RxJava emissions to three static AddNewContactFragment handlers, and each one also
 * receives the FragmentManager stored at construction. Kind 0 handles a failed add as a Throwable,
 * and kind 1 passes a successful name change through uncast. Every other kind handles a failed
 * name change as a Throwable.
 */
package ru.torvovio.app.profile;

import androidx.fragment.app.FragmentManager;

import io.reactivex.functions.Consumer;

public final class AddNewContactConsumer implements Consumer {

    public final int                    kind;
    public final AddNewContactFragment fragment;
    public final FragmentManager        manager;

    public AddNewContactConsumer(final AddNewContactFragment fragment, final FragmentManager manager, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public final void accept(final Object input) {
        switch (this.kind) {
            case 0:
                AddNewContactFragment.onAddContactFailed((AddNewContactFragment) this.fragment, this.manager, (Throwable) input);
                break;
            case 1:
                // The success value is not cast, so any emission type is accepted here.
                AddNewContactFragment.onChangeContactNameSucceeded((AddNewContactFragment) this.fragment, this.manager, input);
                break;
            default:
                AddNewContactFragment.onChangeContactNameFailed((AddNewContactFragment) this.fragment, this.manager, (Throwable) input);
                break;
        }
    }
}
