/*
 * Supplies a LocationManager from SystemServicesModule for injection, and get() asks the module
 * again on every call. The static provideLocationManager wraps the module call and throws
 * NullPointerException with the @Provides message if the module returns null.
 */
package ru.torvovio.app.di.module;

import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SystemServicesModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final SystemServicesModule module;

  public SystemServicesModule_ProvideLocationManagerFactory(SystemServicesModule module) {
    this.module = module;
  }

  @Override
  public LocationManager get() {
    return provideLocationManager(module);
  }

  public static SystemServicesModule_ProvideLocationManagerFactory create(
      SystemServicesModule module) {
    return new SystemServicesModule_ProvideLocationManagerFactory(module);
  }

  public static LocationManager provideLocationManager(SystemServicesModule instance) {
    return Preconditions.checkNotNull(instance.provideLocationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
