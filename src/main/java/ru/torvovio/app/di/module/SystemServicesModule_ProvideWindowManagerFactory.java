/*
 * Supplies a WindowManager from SystemServicesModule for injection, and get() asks the module
 * again on every call. The static provideWindowManager null-checks the module's result and throws
 * NullPointerException with the @Provides message when the module returns null.
 */
package ru.torvovio.app.di.module;

import android.view.WindowManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SystemServicesModule_ProvideWindowManagerFactory implements Factory<WindowManager> {
  private final SystemServicesModule module;

  public SystemServicesModule_ProvideWindowManagerFactory(SystemServicesModule module) {
    this.module = module;
  }

  @Override
  public WindowManager get() {
    return provideWindowManager(module);
  }

  public static SystemServicesModule_ProvideWindowManagerFactory create(
      SystemServicesModule module) {
    return new SystemServicesModule_ProvideWindowManagerFactory(module);
  }

  public static WindowManager provideWindowManager(SystemServicesModule instance) {
    return Preconditions.checkNotNull(instance.provideWindowManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
