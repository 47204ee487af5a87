/*
 * Dagger members injector for DealActivity. create wraps a Provider of TorvovioClient, and each
 * injectMembers call pulls one instance from it and stores it through injectTorvovioClient.
 */
package ru.torvovio.app.deal;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Assigns DealActivity.torvovioClient directly, so that field must stay non-private.
 */
public final class DealActivity_MembersInjector implements MembersInjector<DealActivity> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public DealActivity_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<DealActivity> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new DealActivity_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(DealActivity instance) {
    // get() is called on each injection, so whether activities share one client depends on how the
    // provider is bound.
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(DealActivity instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
