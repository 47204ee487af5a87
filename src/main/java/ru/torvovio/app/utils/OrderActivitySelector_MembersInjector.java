/*
 * Assigns a TorvovioClient from the provider to OrderActivitySelector's public field;
 * injectMembers asks the provider for a value on each call, and the static injectTorvovioClient
 * performs the plain assignment.
 */
package ru.torvovio.app.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Dagger fills the public torvovioClient field when the OrderActivitySelector constructor calls
 * inject(this). The field must therefore not be private.
 */
public final class OrderActivitySelector_MembersInjector implements MembersInjector<OrderActivitySelector> {
  /**
   * Queried on every injectMembers call, not when this injector is created.
   */
  private final Provider<TorvovioClient> torvovioClientProvider;

  public OrderActivitySelector_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<OrderActivitySelector> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new OrderActivitySelector_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(OrderActivitySelector instance) {
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(OrderActivitySelector instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
