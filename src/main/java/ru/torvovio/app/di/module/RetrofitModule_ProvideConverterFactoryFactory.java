/*
 * Dagger factory for the unqualified Converter.Factory binding. get() takes a Gson from its
 * provider, passes it to RetrofitModule.provideConverterFactory and null-checks the result. The
 * static create and provideConverterFactory methods let callers build the factory or invoke the
 * binding without a Provider.
 */
package ru.torvovio.app.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class RetrofitModule_ProvideConverterFactoryFactory
    implements Factory<Converter.Factory> {
  private final RetrofitModule module;

  private final Provider<Gson> gsonProvider;

  public RetrofitModule_ProvideConverterFactoryFactory(
      RetrofitModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  public static RetrofitModule_ProvideConverterFactoryFactory create(
      RetrofitModule module, Provider<Gson> gsonProvider) {
    return new RetrofitModule_ProvideConverterFactoryFactory(module, gsonProvider);
  }

  public static Converter.Factory provideConverterFactory(RetrofitModule instance, Gson gson) {
    // A null from the module throws NullPointerException with this message, so Retrofit never
    // receives a missing converter.
    return Preconditions.checkNotNull(
        instance.provideConverterFactory(gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Converter.Factory get() {
    return provideConverterFactory(module, gsonProvider.get());
  }
}
