/*
 * Supplies a SearchManager from SystemServicesModule for injection, and get() consults the module
 * again on every call. The static provideSearchManager returns the module's value or throws
 * NullPointerException with the @Provides message if that value is null.
 */
package ru.torvovio.app.di.module;

import android.app.SearchManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SystemServicesModule_ProvideSearchManagerFactory implements Factory<SearchManager> {
  private final SystemServicesModule module;

  public SystemServicesModule_ProvideSearchManagerFactory(SystemServicesModule module) {
    this.module = module;
  }

  @Override
  public SearchManager get() {
    return provideSearchManager(module);
  }

  public static SystemServicesModule_ProvideSearchManagerFactory create(
      SystemServicesModule module) {
    return new SystemServicesModule_ProvideSearchManagerFactory(module);
  }

  public static SearchManager provideSearchManager(SystemServicesModule instance) {
    return Preconditions.checkNotNull(instance.provideSearchManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
