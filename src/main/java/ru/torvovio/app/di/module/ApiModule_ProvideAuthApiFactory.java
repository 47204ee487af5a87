/*
 * Dagger factory that binds TorvovioApi to what ApiModule.provideAuthApi builds from the graph's
 * Retrofit instance.
 */
package ru.torvovio.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.torvovio.app.api.TorvovioApi;

/**
 * Each get() resolves Retrofit from its provider first, then builds a TorvovioApi through
 * ApiModule.
 */
public final class ApiModule_ProvideAuthApiFactory implements Factory<TorvovioApi> {
  private final ApiModule module;

  /**
   * Kept as a provider, so Retrofit is not resolved until get() runs.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideAuthApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TorvovioApi get() {
    return provideAuthApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideAuthApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideAuthApiFactory(module, retrofitProvider);
  }

  /**
   * Can be called without a factory instance; a null API from the module throws
   * NullPointerException carrying the message below.
   */
  public static TorvovioApi provideAuthApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideAuthApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
