/*
 * Routes the results of three name-save requests in NameEditorFragment to paired success and
 * failure handlers, each given the FragmentManager captured at construction. Kinds 0, 2 and 4
 * report success for the company, customer and personal name and pass the emission uncast. Kinds 1
 * and 3 and the default report failures and cast the emission to Throwable.
 */
package ru.torvovio.app.profile;

import androidx.fragment.app.FragmentManager;

import io.reactivex.functions.Consumer;

public final class NameEditorManagerConsumer implements Consumer {

    public final int                kind;
    public final NameEditorFragment fragment;
    public final FragmentManager    manager;

    public NameEditorManagerConsumer(final NameEditorFragment fragment,
                                     final FragmentManager manager,
                                     final int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public final void accept(final Object input) {
        // Only the values 0 to 4 are matched explicitly, so 5 or any other value reaches
        // onPersonalNameSaveFailed.
        switch (this.kind) {
            case 0:
                NameEditorFragment.onCompanyNameSaved((NameEditorFragment) this.fragment, this.manager, input);
                break;
            case 1:
                NameEditorFragment.onCompanyNameSaveFailed((NameEditorFragment) this.fragment, this.manager, (Throwable) input);
                break;
            case 2:
                NameEditorFragment.onCustomerNameSaved((NameEditorFragment) this.fragment, this.manager, input);
                break;
            case 3:
                NameEditorFragment.onCustomerNameSaveFailed((NameEditorFragment) this.fragment, this.manager, (Throwable) input);
                break;
            case 4:
                NameEditorFragment.onPersonalNameSaved((NameEditorFragment) this.fragment, this.manager, input);
                break;
            default:
                NameEditorFragment.onPersonalNameSaveFailed((NameEditorFragment) this.fragment, this.manager, (Throwable) input);
                break;
        }
    }
}
