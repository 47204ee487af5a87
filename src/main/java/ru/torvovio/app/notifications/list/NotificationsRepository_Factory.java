/*
 * Builds a repository from a Provider of the Room database, taking a fresh get() on each call;
 * scoping to one instance comes from the component that uses this factory.
 */
package ru.torvovio.app.notifications.list;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.torvovio.app.room.PersistentRoomDb;

public final class NotificationsRepository_Factory implements Factory<NotificationsRepository> {
  private final Provider<PersistentRoomDb> persistentRoomDbProvider;

  public NotificationsRepository_Factory(Provider<PersistentRoomDb> persistentRoomDbProvider) {
    this.persistentRoomDbProvider = persistentRoomDbProvider;
  }

  @Override
  public NotificationsRepository get() {
    return newInstance(persistentRoomDbProvider.get());
  }

  public static NotificationsRepository_Factory create(
      Provider<PersistentRoomDb> persistentRoomDbProvider) {
    return new NotificationsRepository_Factory(persistentRoomDbProvider);
  }

  public static NotificationsRepository newInstance(PersistentRoomDb persistentRoomDb) {
    return new NotificationsRepository(persistentRoomDb);
  }
}
