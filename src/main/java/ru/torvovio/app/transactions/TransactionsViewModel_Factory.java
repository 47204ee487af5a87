/*
 * Dagger factory for TransactionsViewModel. get() pulls a Context from the provider on each call
 * and passes it to newInstance, which callers may also use directly with a Context of their own.
 */
package ru.torvovio.app.transactions;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionsViewModel_Factory implements Factory<TransactionsViewModel> {
  private final Provider<Context> contextProvider;

  public TransactionsViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TransactionsViewModel get() {
    // Nothing is cached, so every get() builds a new view model.
    return newInstance(contextProvider.get());
  }

  public static TransactionsViewModel_Factory create(Provider<Context> contextProvider) {
    return new TransactionsViewModel_Factory(contextProvider);
  }

  public static TransactionsViewModel newInstance(Context context) {
    return new TransactionsViewModel(context);
  }
}
