/*
 * Supplies SubscriptionsViewModel objects. get asks the context provider first and then the
 * repository provider, and passes both results to newInstance, which calls the constructor. create
 * and the constructor only store the two providers.
 */
package ru.torvovio.app.orders.subscriptions;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionsViewModel_Factory implements Factory<SubscriptionsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SubscriptionsRepository> repositoryProvider;

  public SubscriptionsViewModel_Factory(Provider<Context> contextProvider,
      Provider<SubscriptionsRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SubscriptionsViewModel get() {
    // Nothing is cached, so each call builds a new view model from a fresh lookup in both
    // providers.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static SubscriptionsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SubscriptionsRepository> repositoryProvider) {
    return new SubscriptionsViewModel_Factory(contextProvider, repositoryProvider);
  }

  public static SubscriptionsViewModel newInstance(Context context,
      SubscriptionsRepository repository) {
    return new SubscriptionsViewModel(context, repository);
  }
}
