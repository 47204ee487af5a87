/*
 * Dagger factory for the GEOCODING client; it takes no dependencies because the module method
 * reads only Config.CONFIG.
 */
package ru.torvovio.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideGeocodingOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideGeocodingOkHttpClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Each call builds a fresh OkHttpClient with its own pool, and keeping a single instance
    // relies on the component's scope.
    return provideGeocodingOkHttpClient(module);
  }

  public static NetworkModule_ProvideGeocodingOkHttpClientFactory create(NetworkModule module) {
    return new NetworkModule_ProvideGeocodingOkHttpClientFactory(module);
  }

  /**
   * A null result raises NullPointerException instead of being returned.
   */
  public static OkHttpClient provideGeocodingOkHttpClient(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideGeocodingOkHttpClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
