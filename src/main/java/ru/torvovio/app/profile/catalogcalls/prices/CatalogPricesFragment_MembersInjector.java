/*
 * Sets the two injected fields of CatalogPricesFragment, the API client and the catalog
 * repository, from providers supplied at construction.
 */
package ru.torvovio.app.profile.catalogcalls.prices;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.profile.catalogcalls.CatalogRepository;

public final class CatalogPricesFragment_MembersInjector implements MembersInjector<CatalogPricesFragment> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<CatalogRepository> catalogRepositoryProvider;

  public CatalogPricesFragment_MembersInjector(
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<CatalogRepository> catalogRepositoryProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
  }

  public static MembersInjector<CatalogPricesFragment> create(
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<CatalogRepository> catalogRepositoryProvider) {
    return new CatalogPricesFragment_MembersInjector(
        torvovioClientProvider, catalogRepositoryProvider);
  }

  @Override
  public void injectMembers(CatalogPricesFragment instance) {
    // Each call takes a get() from both providers, so whether the fragment receives a new or a
    // shared object depends on how the providers are bound.
    injectTorvovioClient(instance, torvovioClientProvider.get());
    injectCatalogRepository(instance, catalogRepositoryProvider.get());
  }

  /**
   * The static setters write the public fields directly, so those fields must stay non-private for
   * injection to work.
   */
  public static void injectTorvovioClient(
      CatalogPricesFragment instance, TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectCatalogRepository(
      CatalogPricesFragment instance, CatalogRepository catalogRepository) {
    instance.catalogRepository = catalogRepository;
  }
}
