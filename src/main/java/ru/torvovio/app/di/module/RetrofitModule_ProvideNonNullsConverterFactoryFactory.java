/*
 * Dagger factory for the IGNORE_NULLS Converter.Factory binding. get() takes a Gson from its
 * provider and passes it to RetrofitModule.provideNonNullsConverterFactory. The result is
 * null-checked before it is returned. Nothing is cached, so each get() calls the module again.
 */
package ru.torvovio.app.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class RetrofitModule_ProvideNonNullsConverterFactoryFactory
    implements Factory<Converter.Factory> {
  private final RetrofitModule module;

  /**
   * No qualifier is checked here: whatever Gson this provider yields is used, so the wiring
   * decides whether it is the IGNORE_NULLS instance.
   */
  private final Provider<Gson> gsonProvider;

  public RetrofitModule_ProvideNonNullsConverterFactoryFactory(
      RetrofitModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  public static RetrofitModule_ProvideNonNullsConverterFactoryFactory create(
      RetrofitModule module, Provider<Gson> gsonProvider) {
    return new RetrofitModule_ProvideNonNullsConverterFactoryFactory(module, gsonProvider);
  }

  public static Converter.Factory provideNonNullsConverterFactory(
      RetrofitModule instance, Gson gson) {
    // Fails fast with NullPointerException if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideNonNullsConverterFactory(gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Converter.Factory get() {
    return provideNonNullsConverterFactory(module, gsonProvider.get());
  }
}
