/*
 * Creates EducationRepository objects from a TorvovioClient and a PersistentRoomDb, each taken
 * from its own provider. create and the constructor only store the providers. get fetches the
 * client first, then the database, and passes both to newInstance.
 */
package ru.torvovio.app.profile.education;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.room.PersistentRoomDb;

public final class EducationRepository_Factory implements Factory<EducationRepository> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<PersistentRoomDb> persistentRoomDbProvider;

  public EducationRepository_Factory(Provider<TorvovioClient> torvovioClientProvider,
      Provider<PersistentRoomDb> persistentRoomDbProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
    this.persistentRoomDbProvider = persistentRoomDbProvider;
  }

  /**
   * Nothing is cached here, so two calls return two distinct repositories.
   */
  @Override
  public EducationRepository get() {
    return newInstance(torvovioClientProvider.get(), persistentRoomDbProvider.get());
  }

  public static EducationRepository_Factory create(
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<PersistentRoomDb> persistentRoomDbProvider) {
    return new EducationRepository_Factory(torvovioClientProvider, persistentRoomDbProvider);
  }

  public static EducationRepository newInstance(TorvovioClient torvovioClient,
      PersistentRoomDb persistentRoomDb) {
    return new EducationRepository(torvovioClient, persistentRoomDb);
  }
}
