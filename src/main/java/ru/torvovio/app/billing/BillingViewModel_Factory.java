/*
 * Creates BillingViewModel objects for Dagger from a Context and a BillingRepository. Each get()
 * call pulls both values from their providers and builds a new view model. The static create and
 * newInstance methods give the same construction path, one taking providers and the other ready
 * objects.
 */
package ru.torvovio.app.billing;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingViewModel_Factory implements Factory<BillingViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<BillingRepository> repositoryProvider;

  public BillingViewModel_Factory(Provider<Context> contextProvider,
      Provider<BillingRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BillingViewModel get() {
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static BillingViewModel_Factory create(Provider<Context> contextProvider,
      Provider<BillingRepository> repositoryProvider) {
    return new BillingViewModel_Factory(contextProvider, repositoryProvider);
  }

  public static BillingViewModel newInstance(Context context, BillingRepository repository) {
    return new BillingViewModel(context, repository);
  }
}
