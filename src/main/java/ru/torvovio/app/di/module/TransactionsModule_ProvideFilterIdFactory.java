/*
 * Supplies the filter id held by TransactionsModule as an Integer. No null check is made here
 * because provideFilterId returns a primitive int, which get() boxes.
 */
package ru.torvovio.app.di.module;

import dagger.internal.Factory;

public final class TransactionsModule_ProvideFilterIdFactory implements Factory<Integer> {
  private final TransactionsModule module;

  public TransactionsModule_ProvideFilterIdFactory(TransactionsModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return provideFilterId(module);
  }

  public static TransactionsModule_ProvideFilterIdFactory create(TransactionsModule module) {
    return new TransactionsModule_ProvideFilterIdFactory(module);
  }

  public static int provideFilterId(TransactionsModule instance) {
    return instance.provideFilterId();
  }
}
