/*
 * Supplies the TransactionsContract.View held by TransactionsModule, and get() asks the module
 * again on every call. The static provideView returns the module's view or throws
 * NullPointerException with the @Provides message if that view is null.
 */
package ru.torvovio.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.torvovio.app.transactions.TransactionsContract;

public final class TransactionsModule_ProvideViewFactory implements Factory<TransactionsContract.View> {
  private final TransactionsModule module;

  public TransactionsModule_ProvideViewFactory(TransactionsModule module) {
    this.module = module;
  }

  @Override
  public TransactionsContract.View get() {
    return provideView(module);
  }

  public static TransactionsModule_ProvideViewFactory create(TransactionsModule module) {
    return new TransactionsModule_ProvideViewFactory(module);
  }

  public static TransactionsContract.View provideView(TransactionsModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
