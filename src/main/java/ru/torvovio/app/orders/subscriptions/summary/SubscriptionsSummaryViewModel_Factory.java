/*
 * Builds SubscriptionsSummaryViewModel instances for Dagger from a Context provider and a
 * SubscriptionsRepository provider. get asks both providers on every call and passes their results
 * to newInstance, which calls the constructor directly. The static create wraps the providers in a
 * factory, while newInstance needs no providers at all.
 */
package ru.torvovio.app.orders.subscriptions.summary;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.torvovio.app.orders.subscriptions.SubscriptionsRepository;

public final class SubscriptionsSummaryViewModel_Factory implements Factory<SubscriptionsSummaryViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SubscriptionsRepository> repositoryProvider;

  public SubscriptionsSummaryViewModel_Factory(Provider<Context> contextProvider,
      Provider<SubscriptionsRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SubscriptionsSummaryViewModel get() {
    // Context is fetched before the repository, in the constructor's parameter order; each call
    // returns a new view model rather than a shared one.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static SubscriptionsSummaryViewModel_Factory create(
      Provider<Context> contextProvider, Provider<SubscriptionsRepository> repositoryProvider) {
    return new SubscriptionsSummaryViewModel_Factory(contextProvider, repositoryProvider);
  }

  public static SubscriptionsSummaryViewModel newInstance(Context context,
      SubscriptionsRepository repository) {
    return new SubscriptionsSummaryViewModel(context, repository);
  }
}
