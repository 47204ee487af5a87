package ru.torvovio.app.review;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Dagger injector for ComingReviewActivity. It writes torvovioClient straight into the field,
 * which is why that field is public rather than private.
 */
public final class ComingReviewActivity_MembersInjector implements MembersInjector<ComingReviewActivity> {

  private final Provider<TorvovioClient> torvovioClientProvider;

  public ComingReviewActivity_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<ComingReviewActivity> create(Provider<TorvovioClient> torvovioClientProvider) {
    return new ComingReviewActivity_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(ComingReviewActivity instance) {
    // Asks the provider on every call; whether it returns the same client depends on the binding's
    // scope.
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(ComingReviewActivity instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
