/*
 * Builds FirebaseMessagingInteractor objects from four providers: settings, the server API, the
 * messaging client and the persistent database. create wraps the providers in a factory, and each
 * get call asks every provider for a value and constructs a new interactor. Whether those values
 * are shared between interactors depends on the providers. newInstance takes ready values instead
 * and calls the same constructor without touching any provider.
 */
package ru.torvovio.app.fcm;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioApi;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.messaging.RemessageClient;
import ru.torvovio.app.room.PersistentRoomDb;

public final class FirebaseMessagingInteractor_Factory implements Factory<FirebaseMessagingInteractor> {
  private final Provider<Settings> settingsProvider;

  private final Provider<TorvovioApi> torvovioApiProvider;

  private final Provider<RemessageClient> remessageClientProvider;

  private final Provider<PersistentRoomDb> persistentRoomDbProvider;

  public FirebaseMessagingInteractor_Factory(Provider<Settings> settingsProvider, Provider<TorvovioApi> torvovioApiProvider, Provider<RemessageClient> remessageClientProvider, Provider<PersistentRoomDb> persistentRoomDbProvider) {
    this.settingsProvider = settingsProvider;
    this.torvovioApiProvider = torvovioApiProvider;
    this.remessageClientProvider = remessageClientProvider;
    this.persistentRoomDbProvider = persistentRoomDbProvider;
  }

  @Override
  public FirebaseMessagingInteractor get() {
    // Providers are read in constructor argument order; a provider that throws stops construction
    // and the later providers are not asked.
    return new FirebaseMessagingInteractor(settingsProvider.get(), torvovioApiProvider.get(), remessageClientProvider.get(), persistentRoomDbProvider.get());
  }

  public static FirebaseMessagingInteractor_Factory create(Provider<Settings> settingsProvider, Provider<TorvovioApi> torvovioApiProvider, Provider<RemessageClient> remessageClientProvider, Provider<PersistentRoomDb> persistentRoomDbProvider) {
    return new FirebaseMessagingInteractor_Factory(settingsProvider, torvovioApiProvider, remessageClientProvider, persistentRoomDbProvider);
  }

  public static FirebaseMessagingInteractor newInstance(Settings settings, TorvovioApi torvovioApi, RemessageClient remessageClient, PersistentRoomDb persistentRoomDb) {
    return new FirebaseMessagingInteractor(settings, torvovioApi, remessageClient, persistentRoomDb);
  }
}
