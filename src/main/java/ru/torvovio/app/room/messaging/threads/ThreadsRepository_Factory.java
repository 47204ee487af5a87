/*
 * A Dagger factory that builds ThreadsRepository from a PersistentRoomDb. get asks the provider
 * for a database on each call and passes it to newInstance. create wraps a provider in a new
 * factory, and newInstance builds directly from a database.
 */
package ru.torvovio.app.room.messaging.threads;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.torvovio.app.room.PersistentRoomDb;

public final class ThreadsRepository_Factory implements Factory<ThreadsRepository> {
  private final Provider<PersistentRoomDb> persistentRoomDbProvider;

  public ThreadsRepository_Factory(Provider<PersistentRoomDb> persistentRoomDbProvider) {
    this.persistentRoomDbProvider = persistentRoomDbProvider;
  }

  @Override
  public ThreadsRepository get() {
    return newInstance(persistentRoomDbProvider.get());
  }

  public static ThreadsRepository_Factory create(Provider<PersistentRoomDb> persistentRoomDbProvider) {
    return new ThreadsRepository_Factory(persistentRoomDbProvider);
  }

  public static ThreadsRepository newInstance(PersistentRoomDb persistentRoomDb) {
    return new ThreadsRepository(persistentRoomDb);
  }
}
