/*
 * Dagger factory for RealmConfiguration. It needs only the module, and get() delegates to
 * TorvovioModule.provideRealmConfiguration. A null configuration throws NullPointerException here
 * instead of reaching the database factory that consumes it.
 */
package ru.torvovio.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

public final class TorvovioModule_ProvideRealmConfigurationFactory
    implements Factory<RealmConfiguration> {
  private final TorvovioModule module;

  public TorvovioModule_ProvideRealmConfigurationFactory(TorvovioModule module) {
    this.module = module;
  }

  public static TorvovioModule_ProvideRealmConfigurationFactory create(TorvovioModule module) {
    return new TorvovioModule_ProvideRealmConfigurationFactory(module);
  }

  public static RealmConfiguration provideRealmConfiguration(TorvovioModule instance) {
    // The configuration is checked before it is handed on.
    return Preconditions.checkNotNull(
        instance.provideRealmConfiguration(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RealmConfiguration get() {
    return provideRealmConfiguration(module);
  }
}
