/*
 * Fills the fragment's client from a provider. create wraps the provider, and each injectMembers
 * call asks the provider for a client and assigns it through injectTorvovioClient.
 */
package ru.torvovio.app.profile.catalogcalls.statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Assigns the fragment's torvovioClient field directly, so that field must stay non-private.
 */
public final class CatalogCallsStatisticFragment_MembersInjector implements MembersInjector<CatalogCallsStatisticFragment> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public CatalogCallsStatisticFragment_MembersInjector(
      Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<CatalogCallsStatisticFragment> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new CatalogCallsStatisticFragment_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(CatalogCallsStatisticFragment instance) {
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  /**
   * Being static, it can assign a given client directly without going through a provider.
   */
  public static void injectTorvovioClient(CatalogCallsStatisticFragment instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
