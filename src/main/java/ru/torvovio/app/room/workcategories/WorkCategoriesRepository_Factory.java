/*
 * Builds WorkCategoriesRepository instances for Dagger: get() takes a PersistentRoomDb from the
 * stored provider and passes it to newInstance, so each call constructs a new repository. Call
 * create to wrap a provider, or newInstance when a database is already in hand.
 */
package ru.torvovio.app.room.workcategories;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.torvovio.app.room.PersistentRoomDb;

public final class WorkCategoriesRepository_Factory implements Factory<WorkCategoriesRepository> {
  private final Provider<PersistentRoomDb> databaseProvider;

  public WorkCategoriesRepository_Factory(Provider<PersistentRoomDb> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static WorkCategoriesRepository_Factory create(
      Provider<PersistentRoomDb> databaseProvider) {
    return new WorkCategoriesRepository_Factory(databaseProvider);
  }

  public static WorkCategoriesRepository newInstance(PersistentRoomDb database) {
    return new WorkCategoriesRepository(database);
  }

  @Override
  public WorkCategoriesRepository get() {
    // The provider is queried on every get(), so two calls give two repositories, which share a
    // database only if the provider returns the same one.
    return newInstance(databaseProvider.get());
  }
}
