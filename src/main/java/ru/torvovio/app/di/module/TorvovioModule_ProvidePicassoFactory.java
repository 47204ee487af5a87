/*
 * Dagger factory for Picasso. get() fetches a Context and passes it to
 * TorvovioModule.providePicasso, then rejects a null result with NullPointerException. Any sharing
 * of one Picasso across the app depends on how the component scopes this binding.
 */
package ru.torvovio.app.di.module;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TorvovioModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final TorvovioModule module;

  private final Provider<Context> contextProvider;

  public TorvovioModule_ProvidePicassoFactory(
      TorvovioModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static TorvovioModule_ProvidePicassoFactory create(
      TorvovioModule module, Provider<Context> contextProvider) {
    return new TorvovioModule_ProvidePicassoFactory(module, contextProvider);
  }

  public static Picasso providePicasso(TorvovioModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providePicasso(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Picasso get() {
    // The module is called afresh on every get().
    return providePicasso(module, contextProvider.get());
  }
}
