/*
 * Dagger factory for AbuseDetector: get() takes a PersistentRoomDb from the provider and hands it
 * to newInstance, which calls the constructor, so every get() builds a new instance and the
 * factory does no caching of its own.
 */
package ru.torvovio.app.abuse.detector;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.torvovio.app.room.PersistentRoomDb;

public final class AbuseDetector_Factory implements Factory<AbuseDetector> {
  private final Provider<PersistentRoomDb> persistentRoomDbProvider;

  public AbuseDetector_Factory(Provider<PersistentRoomDb> persistentRoomDbProvider) {
    this.persistentRoomDbProvider = persistentRoomDbProvider;
  }

  @Override
  public AbuseDetector get() {
    return newInstance(persistentRoomDbProvider.get());
  }

  public static AbuseDetector_Factory create(
      Provider<PersistentRoomDb> persistentRoomDbProvider) {
    return new AbuseDetector_Factory(persistentRoomDbProvider);
  }

  public static AbuseDetector newInstance(PersistentRoomDb persistentRoomDb) {
    return new AbuseDetector(persistentRoomDb);
  }
}
