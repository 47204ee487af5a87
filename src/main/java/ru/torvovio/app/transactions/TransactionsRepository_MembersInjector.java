/*
 * Sets the repository's public torvovioClient field after construction, either from its provider
 * in injectMembers or directly through the static helper that the factory uses.
 */
package ru.torvovio.app.transactions;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

public final class TransactionsRepository_MembersInjector implements MembersInjector<TransactionsRepository> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public TransactionsRepository_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<TransactionsRepository> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new TransactionsRepository_MembersInjector(torvovioClientProvider);
  }

  /**
   * Asks the provider for a client on every call and assigns it, replacing any earlier value.
   */
  @Override
  public void injectMembers(TransactionsRepository instance) {
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(TransactionsRepository instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
