/*
 * Supplies the OkHttpClient built by NetworkModule.provideOkHttpClientNoRetry from three
 * providers, for a Context, a Cache and a ConnectivityManager. The providers are stored at
 * construction and read only inside get(). Each get() therefore resolves all three afresh and
 * calls the module again, with nothing cached here. create is a static shortcut for the
 * constructor, and the static provideOkHttpClientNoRetry runs the module method directly with
 * values the caller already holds.
 */
package ru.torvovio.app.di.module;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientNoRetryFactory
  implements Factory<OkHttpClient> {
  private final NetworkModule module;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<Cache> cacheProvider;
  
  private final Provider<ConnectivityManager> connectivityManagerProvider;
  
  public NetworkModule_ProvideOkHttpClientNoRetryFactory(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<Cache> cacheProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }
  
  @Override
  public OkHttpClient get() {
    // Arguments are resolved left to right: context, then cache, then connectivity manager.
    return provideOkHttpClientNoRetry(module, contextProvider.get(), cacheProvider.get(), connectivityManagerProvider.get());
  }
  
  public static NetworkModule_ProvideOkHttpClientNoRetryFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<Cache> cacheProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new NetworkModule_ProvideOkHttpClientNoRetryFactory(module, contextProvider, cacheProvider, connectivityManagerProvider);
  }
  
  public static OkHttpClient provideOkHttpClientNoRetry(NetworkModule instance, Context context,
      Cache cache, ConnectivityManager connectivityManager) {
    // As in the other factories, a null client throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideOkHttpClientNoRetry(context, cache, connectivityManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
