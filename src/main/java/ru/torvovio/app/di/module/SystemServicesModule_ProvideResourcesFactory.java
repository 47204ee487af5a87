/*
 * Supplies Resources from SystemServicesModule for injection, and get() asks the module again on
 * every call. The static provideResources passes the module's result through a null check that
 * throws NullPointerException with the @Provides message.
 */
package ru.torvovio.app.di.module;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SystemServicesModule_ProvideResourcesFactory implements Factory<Resources> {
  private final SystemServicesModule module;

  public SystemServicesModule_ProvideResourcesFactory(SystemServicesModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    return provideResources(module);
  }

  public static SystemServicesModule_ProvideResourcesFactory create(SystemServicesModule module) {
    return new SystemServicesModule_ProvideResourcesFactory(module);
  }

  public static Resources provideResources(SystemServicesModule instance) {
    return Preconditions.checkNotNull(instance.provideResources(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
