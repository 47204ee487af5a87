/*
 * Fills the repository field of a TransactionsTypesViewModel. injectMembers asks the provider for
 * a TransactionsRepository on each call and assigns it through injectRepository, which also
 * accepts any repository directly.
 */
package ru.torvovio.app.transactions.filter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.transactions.TransactionsRepository;

public final class TransactionsTypesViewModel_MembersInjector
        implements MembersInjector<TransactionsTypesViewModel> {
  private final Provider<TransactionsRepository> repositoryProvider;

  public TransactionsTypesViewModel_MembersInjector(
      Provider<TransactionsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<TransactionsTypesViewModel> create(
      Provider<TransactionsRepository> repositoryProvider) {
    return new TransactionsTypesViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(TransactionsTypesViewModel instance) {
    // Each injected view model receives whatever the provider returns at that moment.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(
      TransactionsTypesViewModel instance, TransactionsRepository repository) {
    // Direct field assignment, so the repository field must stay reachable from this package.
    instance.repository = repository;
  }
}
