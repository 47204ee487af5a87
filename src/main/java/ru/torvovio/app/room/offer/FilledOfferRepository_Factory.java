/*
 * A Dagger factory that builds a FilledOfferRepository from a database provider. create wraps the
 * provider. Each get call fetches the database from the provider and passes it to newInstance,
 * which calls the constructor directly, so every get call returns a new repository instance.
 */
package ru.torvovio.app.room.offer;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.torvovio.app.room.PersistentRoomDb;

public final class FilledOfferRepository_Factory implements Factory<FilledOfferRepository> {
  private final Provider<PersistentRoomDb> persistentRoomDbProvider;

  public FilledOfferRepository_Factory(Provider<PersistentRoomDb> persistentRoomDbProvider) {
    this.persistentRoomDbProvider = persistentRoomDbProvider;
  }

  @Override
  public FilledOfferRepository get() {
    return newInstance(persistentRoomDbProvider.get());
  }

  public static FilledOfferRepository_Factory create(
      Provider<PersistentRoomDb> persistentRoomDbProvider) {
    return new FilledOfferRepository_Factory(persistentRoomDbProvider);
  }

  public static FilledOfferRepository newInstance(PersistentRoomDb persistentRoomDb) {
    return new FilledOfferRepository(persistentRoomDb);
  }
}
