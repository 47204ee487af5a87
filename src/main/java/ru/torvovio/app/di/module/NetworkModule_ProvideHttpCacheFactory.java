/*
 * Dagger factory that builds the shared OkHttp Cache from a Context supplied by its provider.
 */
package ru.torvovio.app.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class NetworkModule_ProvideHttpCacheFactory implements Factory<Cache> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideHttpCacheFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    // Each call opens a new Cache over the same http_cache directory, so reuse depends on the
    // component keeping one instance.
    return provideHttpCache(module, contextProvider.get());
  }

  public static NetworkModule_ProvideHttpCacheFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideHttpCacheFactory(module, contextProvider);
  }

  /**
   * A null from the module method becomes a NullPointerException with the message below.
   */
  public static Cache provideHttpCache(NetworkModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideHttpCache(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
