/*
 * Exposes SystemServicesModule.provideContext as a Dagger Factory. get() delegates to the module
 * with no other inputs and rejects a null Context with NullPointerException.
 */
package ru.torvovio.app.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SystemServicesModule_ProvideContextFactory implements Factory<Context> {
  private final SystemServicesModule module;

  public SystemServicesModule_ProvideContextFactory(SystemServicesModule module) {
    this.module = module;
  }

  public static SystemServicesModule_ProvideContextFactory create(SystemServicesModule module) {
    return new SystemServicesModule_ProvideContextFactory(module);
  }

  public static Context provideContext(SystemServicesModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context get() {
    return provideContext(module);
  }
}
