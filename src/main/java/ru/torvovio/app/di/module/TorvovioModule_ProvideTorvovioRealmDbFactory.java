/*
 * Produces TorvovioRealmDb from a RealmConfiguration. get() takes the configuration from its
 * provider and passes it to TorvovioModule.provideTorvovioRealmDb, then null-checks the result.
 * TorvovioModule_ProvideRealmConfigurationFactory builds a RealmConfiguration from the same module
 * type, so the two factories can be chained when the component wires one into the other.
 */
package ru.torvovio.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

import ru.torvovio.app.database.TorvovioRealmDb;

public final class TorvovioModule_ProvideTorvovioRealmDbFactory
    implements Factory<TorvovioRealmDb> {
  private final TorvovioModule module;

  /**
   * Queried on every get(), so the configuration in use is whatever the provider returns at that
   * moment.
   */
  private final Provider<RealmConfiguration> realmConfigurationProvider;

  public TorvovioModule_ProvideTorvovioRealmDbFactory(
      TorvovioModule module, Provider<RealmConfiguration> realmConfigurationProvider) {
    this.module = module;
    this.realmConfigurationProvider = realmConfigurationProvider;
  }

  public static TorvovioModule_ProvideTorvovioRealmDbFactory create(
      TorvovioModule module, Provider<RealmConfiguration> realmConfigurationProvider) {
    return new TorvovioModule_ProvideTorvovioRealmDbFactory(module, realmConfigurationProvider);
  }

  public static TorvovioRealmDb provideTorvovioRealmDb(
      TorvovioModule instance, RealmConfiguration realmConfiguration) {
    // A null database wrapper throws NullPointerException here, before it can reach consumers such
    // as the TorvovioClient factory.
    return Preconditions.checkNotNull(
        instance.provideTorvovioRealmDb(realmConfiguration),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TorvovioRealmDb get() {
    return provideTorvovioRealmDb(module, realmConfigurationProvider.get());
  }
}
