/*
 * Dagger members injector that fills the view model's two public injected fields from providers.
 * injectMembers calls get on each provider at injection time, so each provider's scope decides
 * whether an instance is shared. The static inject methods each set a single field directly.
 */
package ru.torvovio.app.profile.catalogcalls.prices;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.profile.catalogcalls.CatalogRepository;

public final class CatalogServicesViewModel_MembersInjector implements MembersInjector<CatalogServicesViewModel> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<CatalogRepository> catalogRepositoryProvider;

  public CatalogServicesViewModel_MembersInjector(
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<CatalogRepository> catalogRepositoryProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
  }

  public static MembersInjector<CatalogServicesViewModel> create(
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<CatalogRepository> catalogRepositoryProvider) {
    return new CatalogServicesViewModel_MembersInjector(
        torvovioClientProvider, catalogRepositoryProvider);
  }

  @Override
  public void injectMembers(CatalogServicesViewModel instance) {
    // Direct assignment here requires the target fields to stay non-private.
    instance.torvovioClient = torvovioClientProvider.get();
    instance.catalogRepository = catalogRepositoryProvider.get();
  }

  public static void injectTorvovioClient(
      CatalogServicesViewModel instance, TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectCatalogRepository(
      CatalogServicesViewModel instance, CatalogRepository catalogRepository) {
    instance.catalogRepository = catalogRepository;
  }
}
