/*
 * Builds TransactionsPresenter instances for the dependency graph. get constructs one from the
 * provided view and filter id, then sets its client field through the members injector. Each get
 * call asks all three providers and returns a new presenter.
 */
package ru.torvovio.app.transactions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

public final class TransactionsPresenter_Factory implements Factory<TransactionsPresenter> {
  private final Provider<TransactionsContract.View> viewProvider;

  private final Provider<Integer> filterIdProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  /**
   * The three providers are only stored here; nothing is requested from them until get runs.
   */
  public TransactionsPresenter_Factory(
      Provider<TransactionsContract.View> viewProvider,
      Provider<Integer> filterIdProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    this.viewProvider = viewProvider;
    this.filterIdProvider = filterIdProvider;
    this.torvovioClientProvider = torvovioClientProvider;
  }

  @Override
  public TransactionsPresenter get() {
    // The constructor gets only the view and filter id. The client is set afterwards, so
    // torvovioClient is null inside the constructor.
    TransactionsPresenter instance = new TransactionsPresenter(viewProvider.get(), filterIdProvider.get());
    TransactionsPresenter_MembersInjector.injectTorvovioClient(instance, torvovioClientProvider.get());
    return instance;
  }

  /**
   * Only wraps the constructor, so the two ways of making a factory are interchangeable.
   */
  public static TransactionsPresenter_Factory create(
      Provider<TransactionsContract.View> viewProvider,
      Provider<Integer> filterIdProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    return new TransactionsPresenter_Factory(viewProvider, filterIdProvider, torvovioClientProvider);
  }

  /**
   * newInstance skips field injection, so torvovioClient stays unset.
   */
  public static TransactionsPresenter newInstance(TransactionsContract.View view, int filterId) {
    return new TransactionsPresenter(view, filterId);
  }
}
