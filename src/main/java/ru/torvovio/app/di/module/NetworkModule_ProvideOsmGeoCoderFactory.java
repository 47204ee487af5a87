/*
 * Supplies an OsmGeoCoder by taking an OkHttpClient from geocodingHttpClientProvider and handing
 * it to NetworkModule.provideOsmGeoCoder. The client is requested from its provider on every
 * get(). Whether the same client is reused therefore depends on how that provider was bound, not
 * on this class.
 */
package ru.torvovio.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.torvovio.app.api.OsmGeoCoder;

public final class NetworkModule_ProvideOsmGeoCoderFactory
  implements Factory<OsmGeoCoder> {
  private final NetworkModule module;
  
  private final Provider<OkHttpClient> geocodingHttpClientProvider;
  
  public NetworkModule_ProvideOsmGeoCoderFactory(NetworkModule module,
      Provider<OkHttpClient> geocodingHttpClientProvider) {
    this.module = module;
    this.geocodingHttpClientProvider = geocodingHttpClientProvider;
  }
  
  @Override
  public OsmGeoCoder get() {
    return provideOsmGeoCoder(module, geocodingHttpClientProvider.get());
  }
  
  public static NetworkModule_ProvideOsmGeoCoderFactory create(NetworkModule module,
      Provider<OkHttpClient> geocodingHttpClientProvider) {
    return new NetworkModule_ProvideOsmGeoCoderFactory(module, geocodingHttpClientProvider);
  }
  
  public static OsmGeoCoder provideOsmGeoCoder(NetworkModule instance,
      OkHttpClient geocodingHttpClient) {
    // The module's result must be non-null; a null fails here with NullPointerException.
    return Preconditions.checkNotNull(instance.provideOsmGeoCoder(geocodingHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
