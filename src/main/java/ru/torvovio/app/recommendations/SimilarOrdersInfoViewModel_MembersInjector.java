package ru.torvovio.app.recommendations;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Sets torvovioClient on the view model. The view model's constructor calls this through the
 * application component, so the client is set before any getter runs.
 */
public final class SimilarOrdersInfoViewModel_MembersInjector
    implements MembersInjector<SimilarOrdersInfoViewModel> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public SimilarOrdersInfoViewModel_MembersInjector(
      Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<SimilarOrdersInfoViewModel> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new SimilarOrdersInfoViewModel_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(SimilarOrdersInfoViewModel instance) {
    // Every injection takes a fresh value from the provider. Whether it is a shared instance
    // depends on the provider's scope.
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(SimilarOrdersInfoViewModel instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
