/*
 * Writes the API client into the repository's public field for dependency injection. injectMembers
 * asks the provider for a client on each call and delegates to the static helper, which the
 * factory also calls directly.
 */
package ru.torvovio.app.profile.catalogcalls;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

public final class CatalogRepository_MembersInjector implements MembersInjector<CatalogRepository> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public CatalogRepository_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<CatalogRepository> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new CatalogRepository_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(CatalogRepository instance) {
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(
      CatalogRepository instance, TorvovioClient torvovioClient) {
    // Plain assignment, so reinjecting replaces the earlier client.
    instance.torvovioClient = torvovioClient;
  }
}
