/*
 * Connects the Prefetcher binding to TorvovioModule.providePrefetcher, with TorvovioClient as its
 * only input. The static providePrefetcher applies the same null check for callers that already
 * hold a client, and create mirrors the constructor for wiring code. A TorvovioClient built by the
 * client factory in this package goes through its own null check, so the module here receives a
 * non-null client when wired to it.
 */
package ru.torvovio.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.prefetcher.Prefetcher;

/**
 * Each get() fetches a TorvovioClient from its provider and passes it to the module. Nothing is
 * cached in this class.
 */
public final class TorvovioModule_ProvidePrefetcherFactory implements Factory<Prefetcher> {
  private final TorvovioModule module;

  private final Provider<TorvovioClient> torvovioClientProvider;

  public TorvovioModule_ProvidePrefetcherFactory(
      TorvovioModule module, Provider<TorvovioClient> torvovioClientProvider) {
    this.module = module;
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static TorvovioModule_ProvidePrefetcherFactory create(
      TorvovioModule module, Provider<TorvovioClient> torvovioClientProvider) {
    return new TorvovioModule_ProvidePrefetcherFactory(module, torvovioClientProvider);
  }

  public static Prefetcher providePrefetcher(
      TorvovioModule instance, TorvovioClient torvovioClient) {
    // A null Prefetcher from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providePrefetcher(torvovioClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Prefetcher get() {
    return providePrefetcher(module, torvovioClientProvider.get());
  }
}
