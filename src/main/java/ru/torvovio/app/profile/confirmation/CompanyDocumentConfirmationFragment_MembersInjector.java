/*
 * Sets the presenter field of a CompanyDocumentConfirmationFragment from a Dagger Provider.
 * injectMembers asks the provider for a presenter on each call and passes it to the static
 * injectPresenter, which a component can also call directly.
 */
package ru.torvovio.app.profile.confirmation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompanyDocumentConfirmationFragment_MembersInjector implements MembersInjector<CompanyDocumentConfirmationFragment> {
  public final Provider<DocumentConfirmationPresenter> presenterProvider;

  public CompanyDocumentConfirmationFragment_MembersInjector(
      Provider<DocumentConfirmationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CompanyDocumentConfirmationFragment> create(
      Provider<DocumentConfirmationPresenter> presenterProvider) {
    return new CompanyDocumentConfirmationFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CompanyDocumentConfirmationFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * This is a plain field assignment, so the fragment's presenter field must stay non-private and
   * keep its name.
   */
  public static void injectPresenter(CompanyDocumentConfirmationFragment instance,
      DocumentConfirmationPresenter presenter) {
    instance.presenter = presenter;
  }
}
