/*
 * Dagger factory for the MAIN_NO_REDIRECT client, feeding the Context provider into
 * NetworkModule.provideBillingOkHttpClient.
 */
package ru.torvovio.app.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideBillingOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideBillingOkHttpClientFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideBillingOkHttpClient(module, contextProvider.get());
  }

  public static NetworkModule_ProvideBillingOkHttpClientFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideBillingOkHttpClientFactory(module, contextProvider);
  }

  /**
   * Rejects a null client with a NullPointerException carrying the message below.
   */
  public static OkHttpClient provideBillingOkHttpClient(NetworkModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideBillingOkHttpClient(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
