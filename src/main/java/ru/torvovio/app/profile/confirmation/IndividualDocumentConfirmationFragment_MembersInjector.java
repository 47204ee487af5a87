/*
 * Assigns a DocumentConfirmationPresenter into IndividualDocumentConfirmationFragment's public
 * presenter field, taking it from a Provider at injection time.
 */
package ru.torvovio.app.profile.confirmation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IndividualDocumentConfirmationFragment_MembersInjector implements MembersInjector<IndividualDocumentConfirmationFragment> {
  public final Provider<DocumentConfirmationPresenter> presenterProvider;

  public IndividualDocumentConfirmationFragment_MembersInjector(
      Provider<DocumentConfirmationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<IndividualDocumentConfirmationFragment> create(
      Provider<DocumentConfirmationPresenter> presenterProvider) {
    return new IndividualDocumentConfirmationFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(IndividualDocumentConfirmationFragment instance) {
    // Asks the provider for a presenter on each call, then writes it through injectPresenter.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a given presenter can be written into the field directly without a Provider.
   */
  public static void injectPresenter(IndividualDocumentConfirmationFragment instance,
      DocumentConfirmationPresenter presenter) {
    instance.presenter = presenter;
  }
}
