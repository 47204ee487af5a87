/*
 * Routes an RxJava emission for AboutEditorFragment to one of two fragment methods, chosen by the
 * kind fixed at construction. Kind 0 receives a loaded ProfileContractorCustomer, and any other
 * kind receives the emission as a Throwable error.
 */
package ru.torvovio.app.profile;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.database.ProfileContractorCustomer;

public final class AboutEditorConsumer implements Consumer {

    public final int                  kind;
    public final AboutEditorFragment fragment;

    public AboutEditorConsumer(final AboutEditorFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(final Object input) throws Exception {
        // Any value other than 0, such as 1 or -1, takes the error branch.
        switch (this.kind) {
            case 0:
                ((AboutEditorFragment) this.fragment).onProfileContractorLoaded((ProfileContractorCustomer) input);
                break;
            default:
                ((AboutEditorFragment) this.fragment).onLoadDataError((Throwable) input);
                break;
        }
    }
}
