/*
 * Supplies the fragment's client dependency. create wraps a provider, and injectMembers takes one
 * client from it per call and writes it into the public field through the static helper, which can
 * also be called on its own.
 */
package ru.torvovio.app.profile.catalogcalls;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Sets the fragment's public client field. The fragment injects in onCreate, so torvovioClient is
 * null before that.
 */
public final class CatalogCallsFragment_MembersInjector implements MembersInjector<CatalogCallsFragment> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public CatalogCallsFragment_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<CatalogCallsFragment> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new CatalogCallsFragment_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(CatalogCallsFragment instance) {
    // The provider is asked again on each injection. Whether it hands back a shared client depends
    // on how it was bound.
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(
      CatalogCallsFragment instance, TorvovioClient torvovioClient) {
    // Plain field assignment, so any earlier value is overwritten.
    instance.torvovioClient = torvovioClient;
  }
}
