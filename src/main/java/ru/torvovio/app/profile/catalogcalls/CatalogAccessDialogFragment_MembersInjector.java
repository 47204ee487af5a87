package ru.torvovio.app.profile.catalogcalls;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Assigns torvovioClient on a fragment, taking the value from the provider on every injectMembers
 * call.
 */
public final class CatalogAccessDialogFragment_MembersInjector implements MembersInjector<CatalogAccessDialogFragment> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public CatalogAccessDialogFragment_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<CatalogAccessDialogFragment> create(Provider<TorvovioClient> torvovioClientProvider) {
    return new CatalogAccessDialogFragment_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(CatalogAccessDialogFragment instance) {
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  /**
   * Writes the field directly, so torvovioClient must stay non-private and non-final.
   */
  public static void injectTorvovioClient(CatalogAccessDialogFragment instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
