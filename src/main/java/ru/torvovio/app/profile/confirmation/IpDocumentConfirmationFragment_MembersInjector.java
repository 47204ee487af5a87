/*
 * Sets IpDocumentConfirmationFragment's public presenter field from a Provider of
 * DocumentConfirmationPresenter.
 */
package ru.torvovio.app.profile.confirmation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IpDocumentConfirmationFragment_MembersInjector implements MembersInjector<IpDocumentConfirmationFragment> {
  public final Provider<DocumentConfirmationPresenter> presenterProvider;

  public IpDocumentConfirmationFragment_MembersInjector(
      Provider<DocumentConfirmationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<IpDocumentConfirmationFragment> create(
      Provider<DocumentConfirmationPresenter> presenterProvider) {
    return new IpDocumentConfirmationFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(IpDocumentConfirmationFragment instance) {
    // Gets a presenter from the provider on every call and writes it through injectPresenter.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static form that writes a given presenter into the fragment's field directly.
   */
  public static void injectPresenter(IpDocumentConfirmationFragment instance,
      DocumentConfirmationPresenter presenter) {
    instance.presenter = presenter;
  }
}
