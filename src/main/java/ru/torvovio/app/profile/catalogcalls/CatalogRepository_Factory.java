/*
 * Builds the repository for dependency injection. get creates an instance through the empty
 * constructor and then sets its client field from the provider. create wraps the provider, and
 * newInstance gives a bare instance with no client.
 */
package ru.torvovio.app.profile.catalogcalls;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

public final class CatalogRepository_Factory implements Factory<CatalogRepository> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public CatalogRepository_Factory(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  @Override
  public CatalogRepository get() {
    // The constructor sets nothing, so the client field is null until the next line.
    CatalogRepository instance = newInstance();
    CatalogRepository_MembersInjector.injectTorvovioClient(instance, torvovioClientProvider.get());
    return instance;
  }

  public static CatalogRepository_Factory create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new CatalogRepository_Factory(torvovioClientProvider);
  }

  public static CatalogRepository newInstance() {
    return new CatalogRepository();
  }
}
