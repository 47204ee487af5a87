/*
 * Dagger factory producing a GoogleAdvertisingIdClient by passing a Context from its provider to
 * AnalyticsModule's provider method.
 */
package ru.torvovio.app.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.torvovio.app.analytics.GoogleAdvertisingIdClient;

public final class AnalyticsModule_ProvideGoogleAdvertisingIdClientFactory implements Factory<GoogleAdvertisingIdClient> {
  private final AnalyticsModule module;

  /**
   * Resolved on each get(), so the module method receives the Context the graph binds at call
   * time.
   */
  private final Provider<Context> contextProvider;

  public AnalyticsModule_ProvideGoogleAdvertisingIdClientFactory(AnalyticsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleAdvertisingIdClient get() {
    return provideGoogleAdvertisingIdClient(module, contextProvider.get());
  }

  public static AnalyticsModule_ProvideGoogleAdvertisingIdClientFactory create(
      AnalyticsModule module, Provider<Context> contextProvider) {
    return new AnalyticsModule_ProvideGoogleAdvertisingIdClientFactory(module, contextProvider);
  }

  /**
   * get() uses this static path too; a null from the module method throws NullPointerException
   * with the message below instead of being returned.
   */
  public static GoogleAdvertisingIdClient provideGoogleAdvertisingIdClient(AnalyticsModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideGoogleAdvertisingIdClient(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
