/*
 * Creates TransactionsRepository instances: newInstance calls the empty constructor, and get then
 * sets the client field from the provider through the members injector.
 */
package ru.torvovio.app.transactions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

public final class TransactionsRepository_Factory implements Factory<TransactionsRepository> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public TransactionsRepository_Factory(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  @Override
  public TransactionsRepository get() {
    // newInstance alone leaves torvovioClient unset; only get fills it.
    TransactionsRepository instance = newInstance();
    TransactionsRepository_MembersInjector.injectTorvovioClient(instance, torvovioClientProvider.get());
    return instance;
  }

  /**
   * Only wraps the constructor around the given provider.
   */
  public static TransactionsRepository_Factory create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new TransactionsRepository_Factory(torvovioClientProvider);
  }

  public static TransactionsRepository newInstance() {
    return new TransactionsRepository();
  }
}
