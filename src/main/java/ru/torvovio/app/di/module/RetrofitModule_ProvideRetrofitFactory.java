/*
 * Dagger factory for Retrofit. get() resolves an OkHttpClient and then a Converter.Factory from
 * their providers, in that order. It passes both to RetrofitModule.provideRetrofit and rejects a
 * null result. No instance is kept here, so the @Singleton scope declared on the module method is
 * applied outside this class.
 */
package ru.torvovio.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final RetrofitModule module;

  /**
   * This provider is expected to yield the MAIN-qualified client. Its type alone does not tell it
   * apart from any other OkHttpClient binding.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  public RetrofitModule_ProvideRetrofitFactory(
      RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  public static RetrofitModule_ProvideRetrofitFactory create(
      RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    return new RetrofitModule_ProvideRetrofitFactory(
        module, okHttpClientProvider, converterFactoryProvider);
  }

  public static Retrofit provideRetrofit(
      RetrofitModule instance, OkHttpClient okHttpClient, Converter.Factory converterFactory) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit(okHttpClient, converterFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    // Both providers are called on every get(), so unscoped dependencies would be rebuilt each
    // time.
    return provideRetrofit(module, okHttpClientProvider.get(), converterFactoryProvider.get());
  }
}
