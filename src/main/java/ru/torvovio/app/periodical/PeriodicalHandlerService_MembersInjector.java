/*
 * Dagger members injector that fills PeriodicalHandlerService's public database field from a
 * provider. injectMembers asks the provider for an instance on every call and passes it to the
 * static injectDatabase, which can also be called directly with an instance already in hand.
 */
package ru.torvovio.app.periodical;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.database.TorvovioRealmDb;

public final class PeriodicalHandlerService_MembersInjector implements MembersInjector<PeriodicalHandlerService> {
  private final Provider<TorvovioRealmDb> databaseProvider;

  public PeriodicalHandlerService_MembersInjector(Provider<TorvovioRealmDb> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static MembersInjector<PeriodicalHandlerService> create(Provider<TorvovioRealmDb> databaseProvider) {
    return new PeriodicalHandlerService_MembersInjector(databaseProvider);
  }

  @Override
  public void injectMembers(PeriodicalHandlerService instance) {
    injectDatabase(instance, databaseProvider.get());
  }

  public static void injectDatabase(PeriodicalHandlerService instance, TorvovioRealmDb database) {
    instance.database = database;
  }
}
