/*
 * Supplies an OkHttpClient by resolving a Context and a Cache from their providers and passing
 * both to NetworkModule.provideMainOkHttpClient. Each get() resolves the providers again and calls
 * the module anew, so this class keeps no client of its own. The static create and
 * provideMainOkHttpClient methods let callers build the factory, or run the module method, without
 * an existing instance.
 */
package ru.torvovio.app.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideMainOkHttpClientFactory
  implements Factory<OkHttpClient> {
  private final NetworkModule module;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<Cache> cacheProvider;
  
  public NetworkModule_ProvideMainOkHttpClientFactory(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<Cache> cacheProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
  }
  
  @Override
  public OkHttpClient get() {
    return provideMainOkHttpClient(module, contextProvider.get(), cacheProvider.get());
  }
  
  public static NetworkModule_ProvideMainOkHttpClientFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<Cache> cacheProvider) {
    return new NetworkModule_ProvideMainOkHttpClientFactory(module, contextProvider, cacheProvider);
  }
  
  public static OkHttpClient provideMainOkHttpClient(NetworkModule instance, Context context,
      Cache cache) {
    // A null result from the module fails here with NullPointerException carrying this message,
    // instead of reaching the injection site.
    return Preconditions.checkNotNull(instance.provideMainOkHttpClient(context, cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
