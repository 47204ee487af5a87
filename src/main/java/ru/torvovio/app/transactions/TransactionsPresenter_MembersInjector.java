/*
 * Sets the presenter's public torvovioClient field after construction, either through
 * injectMembers or through the static helper that the factory calls directly.
 */
package ru.torvovio.app.transactions;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

public final class TransactionsPresenter_MembersInjector implements MembersInjector<TransactionsPresenter> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public TransactionsPresenter_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<TransactionsPresenter> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new TransactionsPresenter_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(TransactionsPresenter instance) {
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  /**
   * A plain field assignment with no check, so whatever the caller passes, null included, becomes
   * the client.
   */
  public static void injectTorvovioClient(TransactionsPresenter instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
