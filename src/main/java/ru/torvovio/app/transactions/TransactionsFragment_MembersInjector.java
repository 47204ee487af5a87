/*
 * Fills the fragment's public presenter field after construction, taking the presenter from a
 * provider in injectMembers or directly through the static helper.
 */
package ru.torvovio.app.transactions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionsFragment_MembersInjector implements MembersInjector<TransactionsFragment> {
  private final Provider<TransactionsPresenter> presenterProvider;

  public TransactionsFragment_MembersInjector(Provider<TransactionsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TransactionsFragment> create(
      Provider<TransactionsPresenter> presenterProvider) {
    return new TransactionsFragment_MembersInjector(presenterProvider);
  }

  /**
   * Each call asks the provider again and overwrites the field with what it returns.
   */
  @Override
  public void injectMembers(TransactionsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TransactionsFragment instance,
      TransactionsPresenter presenter) {
    instance.presenter = presenter;
  }
}
