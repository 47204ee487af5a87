/*
 * Builds SubscriptionsPaymentViewModel instances for Dagger from a Context and a
 * SubscriptionsRepository. The constructor and create only store the providers, and nothing is
 * fetched until get runs. get then pulls one value from each provider, context first, and passes
 * both to newInstance, which calls the constructor, so every get call returns a new view model.
 */
package ru.torvovio.app.orders.subscriptions.payment;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.torvovio.app.orders.subscriptions.SubscriptionsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SubscriptionsPaymentViewModel_Factory implements Factory<SubscriptionsPaymentViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SubscriptionsRepository> repositoryProvider;

  public SubscriptionsPaymentViewModel_Factory(Provider<Context> contextProvider,
      Provider<SubscriptionsRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SubscriptionsPaymentViewModel get() {
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static SubscriptionsPaymentViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SubscriptionsRepository> repositoryProvider) {
    return new SubscriptionsPaymentViewModel_Factory(contextProvider, repositoryProvider);
  }

  // Usable directly when both dependencies are already at hand, without going through the
  // providers.
  public static SubscriptionsPaymentViewModel newInstance(Context context,
      SubscriptionsRepository repository) {
    return new SubscriptionsPaymentViewModel(context, repository);
  }
}
