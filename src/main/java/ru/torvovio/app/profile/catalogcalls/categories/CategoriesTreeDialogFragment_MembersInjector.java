/*
 * Sets the two @Inject fields of CategoriesTreeDialogFragment from providers; injectMembers asks
 * each provider for a value once per injection.
 */
package ru.torvovio.app.profile.catalogcalls.categories;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.profile.catalogcalls.CatalogRepository;

public final class CategoriesTreeDialogFragment_MembersInjector implements MembersInjector<CategoriesTreeDialogFragment> {
  public final Provider<TorvovioClient> torvovioClientProvider;

  public final Provider<CatalogRepository> catalogRepositoryProvider;

  public CategoriesTreeDialogFragment_MembersInjector(
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<CatalogRepository> catalogRepositoryProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
  }

  public static MembersInjector<CategoriesTreeDialogFragment> create(
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<CatalogRepository> catalogRepositoryProvider) {
    return new CategoriesTreeDialogFragment_MembersInjector(torvovioClientProvider, catalogRepositoryProvider);
  }

  @Override
  public void injectMembers(CategoriesTreeDialogFragment instance) {
    // Each injection calls get, so the provider's scoping decides whether the fragment receives a
    // shared instance or a new one.
    injectTorvovioClient(instance, torvovioClientProvider.get());
    injectCatalogRepository(instance, catalogRepositoryProvider.get());
  }

  /**
   * The static setters assign the field directly and need no injector instance.
   */
  public static void injectTorvovioClient(CategoriesTreeDialogFragment instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectCatalogRepository(CategoriesTreeDialogFragment instance,
      CatalogRepository catalogRepository) {
    instance.catalogRepository = catalogRepository;
  }
}
