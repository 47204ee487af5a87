/*
 * Supplies the unqualified Gson from TorvovioModule.provideGson, the setup that pretty-prints and
 * writes null fields. Each get() builds a fresh instance through the module and rejects a null
 * result.
 */
package ru.torvovio.app.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TorvovioModule_ProvideGsonFactory implements Factory<Gson> {
  private final TorvovioModule module;

  public TorvovioModule_ProvideGsonFactory(TorvovioModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static TorvovioModule_ProvideGsonFactory create(TorvovioModule module) {
    return new TorvovioModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(TorvovioModule instance) {
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
