/*
 * Dagger factory for RegionsDirectoryV2. get() resolves a Context and passes it to
 * TorvovioModule.provideRegionsDirectoryV2. The result must be non-null, or a NullPointerException
 * is thrown at injection time. No directory instance is kept, so each get() runs the module method
 * again.
 */
package ru.torvovio.app.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.torvovio.app.regions.RegionsDirectoryV2;

public final class TorvovioModule_ProvideRegionsDirectoryV2Factory
    implements Factory<RegionsDirectoryV2> {
  private final TorvovioModule module;

  private final Provider<Context> contextProvider;

  public TorvovioModule_ProvideRegionsDirectoryV2Factory(
      TorvovioModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static TorvovioModule_ProvideRegionsDirectoryV2Factory create(
      TorvovioModule module, Provider<Context> contextProvider) {
    return new TorvovioModule_ProvideRegionsDirectoryV2Factory(module, contextProvider);
  }

  public static RegionsDirectoryV2 provideRegionsDirectoryV2(
      TorvovioModule instance, Context context) {
    // Static path for callers that already hold a Context. It applies the same null check as
    // get().
    return Preconditions.checkNotNull(
        instance.provideRegionsDirectoryV2(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RegionsDirectoryV2 get() {
    return provideRegionsDirectoryV2(module, contextProvider.get());
  }
}
