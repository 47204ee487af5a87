/*
 * Assigns the fragment's presenter field from a provider. injectMembers fetches one presenter per
 * call and passes it to the static injectPresenter, which can also be called directly with a
 * presenter already in hand. The field it writes has to stay non-private for this assignment to
 * compile.
 */
package ru.torvovio.app.profile.certificates;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertificatesFragment_MembersInjector
    implements MembersInjector<CertificatesFragment> {
  private final Provider<CertificatesPresenter> presenterProvider;

  public CertificatesFragment_MembersInjector(
      Provider<CertificatesPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CertificatesFragment> create(
      Provider<CertificatesPresenter> presenterProvider) {
    return new CertificatesFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CertificatesFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      CertificatesFragment instance, CertificatesPresenter presenter) {
    instance.presenter = presenter;
  }
}
