/*
 * Dagger factory for YaGeoCoderOperation: each get pulls an OkHttpClient from its provider and
 * builds a new operation around it. The constructor's @Named GEOCODING qualifier decides which
 * client binding feeds that provider.
 */
package ru.torvovio.app.map.geocoder;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class YaGeoCoderOperation_Factory implements Factory<YaGeoCoderOperation> {
  private final Provider<OkHttpClient> geocodingHttpClientProvider;

  public YaGeoCoderOperation_Factory(Provider<OkHttpClient> geocodingHttpClientProvider) {
    this.geocodingHttpClientProvider = geocodingHttpClientProvider;
  }

  @Override
  public YaGeoCoderOperation get() {
    return newInstance(geocodingHttpClientProvider.get());
  }

  public static YaGeoCoderOperation_Factory create(
      Provider<OkHttpClient> geocodingHttpClientProvider) {
    return new YaGeoCoderOperation_Factory(geocodingHttpClientProvider);
  }

  public static YaGeoCoderOperation newInstance(OkHttpClient geocodingHttpClient) {
    return new YaGeoCoderOperation(geocodingHttpClient);
  }
}
