/*
 * Builds BillingRepository instances for Dagger from three providers: settings, the API interface
 * and the client. get() asks each provider for its value on every call and passes the results to
 * the constructor, so this factory caches no instance itself. Any scoping comes from whatever
 * wraps the factory.
 */
package ru.torvovio.app.billing;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioApi;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;

public final class BillingRepository_Factory implements Factory<BillingRepository> {
  private final Provider<Settings> settingsProvider;

  private final Provider<TorvovioApi> torvovioApiProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  public BillingRepository_Factory(Provider<Settings> settingsProvider,
      Provider<TorvovioApi> torvovioApiProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    this.settingsProvider = settingsProvider;
    this.torvovioApiProvider = torvovioApiProvider;
    this.torvovioClientProvider = torvovioClientProvider;
  }

  @Override
  public BillingRepository get() {
    // The providers are read in constructor order: settings, API, client. The static newInstance
    // builds the repository the same way for callers that already hold the three objects.
    return newInstance(settingsProvider.get(), torvovioApiProvider.get(), torvovioClientProvider.get());
  }

  public static BillingRepository_Factory create(Provider<Settings> settingsProvider,
      Provider<TorvovioApi> torvovioApiProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    return new BillingRepository_Factory(settingsProvider, torvovioApiProvider, torvovioClientProvider);
  }

  public static BillingRepository newInstance(Settings settings, TorvovioApi torvovioApi,
      TorvovioClient torvovioClient) {
    return new BillingRepository(settings, torvovioApi, torvovioClient);
  }
}
