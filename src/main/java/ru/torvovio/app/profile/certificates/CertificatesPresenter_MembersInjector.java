/*
 * Supplies the presenter's network client from a provider. This happens either through
 * injectMembers on an existing presenter or through the static injectTorvovioClient when a client
 * is already in hand.
 */
package ru.torvovio.app.profile.certificates;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Assigns torvovioClient after construction. The field must stay non-private, and every network
 * call in the presenter depends on it being set.
 */
public final class CertificatesPresenter_MembersInjector
    implements MembersInjector<CertificatesPresenter> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public CertificatesPresenter_MembersInjector(
      Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<CertificatesPresenter> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new CertificatesPresenter_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(CertificatesPresenter instance) {
    // Calls get() once per injection. Whether two presenters end up sharing one client depends on
    // what the provider returns.
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(
      CertificatesPresenter instance, TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
