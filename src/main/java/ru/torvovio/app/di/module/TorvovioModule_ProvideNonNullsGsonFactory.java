/*
 * Dagger factory over TorvovioModule.provideNonNullsGson. It needs nothing beyond the module, and
 * get() only delegates and null-checks the result, throwing NullPointerException if the module
 * returns null.
 */
package ru.torvovio.app.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TorvovioModule_ProvideNonNullsGsonFactory implements Factory<Gson> {
  private final TorvovioModule module;

  public TorvovioModule_ProvideNonNullsGsonFactory(TorvovioModule module) {
    this.module = module;
  }

  public static TorvovioModule_ProvideNonNullsGsonFactory create(TorvovioModule module) {
    return new TorvovioModule_ProvideNonNullsGsonFactory(module);
  }

  public static Gson provideNonNullsGson(TorvovioModule instance) {
    return Preconditions.checkNotNull(
        instance.provideNonNullsGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Gson get() {
    return provideNonNullsGson(module);
  }
}
