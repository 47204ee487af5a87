/*
 * Assigns the torvovioClient field of the filter dialog. injectMembers takes a client from the
 * provider and passes it to the static injectTorvovioClient, which can also be called with any
 * client. create only wraps the provider in a new injector.
 */
package ru.torvovio.app.transactions.filter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Dagger members injector that assigns torvovioClient directly, so that field must stay
 * non-private. The provider is queried anew on each injection.
 */
public final class TransactionsTypesFilterDialog_MembersInjector
        implements MembersInjector<TransactionsTypesFilterDialog> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public TransactionsTypesFilterDialog_MembersInjector(
      Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<TransactionsTypesFilterDialog> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new TransactionsTypesFilterDialog_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(TransactionsTypesFilterDialog instance) {
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(
      TransactionsTypesFilterDialog instance, TorvovioClient torvovioClient) {
    // Plain assignment, so calling it again replaces an earlier client.
    instance.torvovioClient = torvovioClient;
  }
}
