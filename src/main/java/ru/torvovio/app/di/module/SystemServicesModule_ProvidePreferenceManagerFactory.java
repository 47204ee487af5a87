/*
 * Supplies the SharedPreferences instance from SystemServicesModule for injection. get() goes
 * through the static providePreferenceManager on every call, which returns the module's value or
 * throws NullPointerException with the @Provides message when that value is null.
 */
package ru.torvovio.app.di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SystemServicesModule_ProvidePreferenceManagerFactory implements Factory<SharedPreferences> {
  private final SystemServicesModule module;

  public SystemServicesModule_ProvidePreferenceManagerFactory(SystemServicesModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return providePreferenceManager(module);
  }

  public static SystemServicesModule_ProvidePreferenceManagerFactory create(
      SystemServicesModule module) {
    return new SystemServicesModule_ProvidePreferenceManagerFactory(module);
  }

  public static SharedPreferences providePreferenceManager(SystemServicesModule instance) {
    return Preconditions.checkNotNull(instance.providePreferenceManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
