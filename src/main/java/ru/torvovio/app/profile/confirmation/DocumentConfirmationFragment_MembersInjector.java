/*
 * Sets the fragment's presenter field: injectMembers takes a value from the provider on each call
 * and passes it to the static injectPresenter, which writes the field directly.
 */
package ru.torvovio.app.profile.confirmation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentConfirmationFragment_MembersInjector implements MembersInjector<DocumentConfirmationFragment> {
    private final Provider<DocumentConfirmationPresenter> presenterProvider;

    public DocumentConfirmationFragment_MembersInjector(Provider<DocumentConfirmationPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<DocumentConfirmationFragment> create(Provider<DocumentConfirmationPresenter> presenterProvider) {
        return new DocumentConfirmationFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(DocumentConfirmationFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Plain field assignment, so presenter must not be private.
     */
    public static void injectPresenter(DocumentConfirmationFragment instance, DocumentConfirmationPresenter presenter) {
        instance.presenter = presenter;
    }
}
