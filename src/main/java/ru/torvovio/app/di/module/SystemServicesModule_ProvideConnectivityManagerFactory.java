/*
 * Dagger factory for ConnectivityManager. It has no dependencies of its own, since the module
 * method takes no arguments, so get() only delegates to SystemServicesModule and null-checks the
 * result.
 */
package ru.torvovio.app.di.module;

import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SystemServicesModule_ProvideConnectivityManagerFactory
    implements Factory<ConnectivityManager> {
  private final SystemServicesModule module;

  public SystemServicesModule_ProvideConnectivityManagerFactory(SystemServicesModule module) {
    this.module = module;
  }

  public static SystemServicesModule_ProvideConnectivityManagerFactory create(
      SystemServicesModule module) {
    return new SystemServicesModule_ProvideConnectivityManagerFactory(module);
  }

  public static ConnectivityManager provideConnectivityManager(SystemServicesModule instance) {
    // If the module yields no ConnectivityManager, this throws NullPointerException at injection
    // time.
    return Preconditions.checkNotNull(
        instance.provideConnectivityManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager(module);
  }
}
