/*
 * Dispatches five kinds of NameEditorFragment event from RxJava streams. Kinds 0 and 2 carry
 * Boolean enabled-state changes for the personal and company name, and kind 1 carries
 * customer-name text as a String. Kind 3 carries a loaded ProfileContractorCustomer, and every
 * other kind a load Throwable.
 */
package ru.torvovio.app.profile;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.database.ProfileContractorCustomer;

public final class NameEditorConsumer implements Consumer {

    public final int                kind;
    public final NameEditorFragment fragment;

    public NameEditorConsumer(final NameEditorFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(final Object input) {
        // Each branch casts before calling, so a stream must be paired with the kind whose type it
        // emits. For example, a String sent to kind 0 throws ClassCastException.
        switch (this.kind) {
            case 0:
                NameEditorFragment.onPersonalNameEnabledChanged((NameEditorFragment) this.fragment, (Boolean) input);
                break;
            case 1:
                NameEditorFragment.onCustomerNameTextChanged((NameEditorFragment) this.fragment, (String) input);
                break;
            case 2:
                NameEditorFragment.onCompanyNameEnabledChanged((NameEditorFragment) this.fragment, (Boolean) input);
                break;
            case 3:
                NameEditorFragment.onProfileLoaded((NameEditorFragment) this.fragment, (ProfileContractorCustomer) input);
                break;
            default:
                NameEditorFragment.onProfileLoadFailed((NameEditorFragment) this.fragment, (Throwable) input);
                break;
        }
    }
}
