/*
 * A Dagger factory that builds a NewOrderNotificationRepository from a database provider. create
 * wraps the provider. Each get call fetches the database from the provider and hands it to
 * newInstance, which calls the constructor directly, so every get call returns a new repository.
 */
package ru.torvovio.app.room.notifications.order;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.torvovio.app.room.PersistentRoomDb;

public final class NewOrderNotificationRepository_Factory implements Factory<NewOrderNotificationRepository> {
  private final Provider<PersistentRoomDb> databaseProvider;

  public NewOrderNotificationRepository_Factory(Provider<PersistentRoomDb> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public NewOrderNotificationRepository get() {
    return newInstance(databaseProvider.get());
  }

  public static NewOrderNotificationRepository_Factory create(
      Provider<PersistentRoomDb> databaseProvider) {
    return new NewOrderNotificationRepository_Factory(databaseProvider);
  }

  public static NewOrderNotificationRepository newInstance(PersistentRoomDb database) {
    return new NewOrderNotificationRepository(database);
  }
}
