/*
 * Supplies SubscriptionsRepository objects from three providers. create only wraps the providers
 * in a factory. get resolves them left to right, settings first, then the API, then the client,
 * and passes them to newInstance, which calls the constructor. Callers that already hold all three
 * objects can call newInstance directly and skip the providers.
 */
package ru.torvovio.app.orders.subscriptions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioApi;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;

/**
 * Builds a new SubscriptionsRepository on every get(). It pulls Settings, TorvovioApi and
 * TorvovioClient from their providers at that moment.
 */
public final class SubscriptionsRepository_Factory implements Factory<SubscriptionsRepository> {
  /**
   * The three providers are queried again on every get(). Whether repositories share these
   * dependencies depends on how the providers are scoped, not on this class.
   */
  private final Provider<Settings> settingsProvider;

  private final Provider<TorvovioApi> torvovioApiProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  public SubscriptionsRepository_Factory(Provider<Settings> settingsProvider,
      Provider<TorvovioApi> torvovioApiProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    this.settingsProvider = settingsProvider;
    this.torvovioApiProvider = torvovioApiProvider;
    this.torvovioClientProvider = torvovioClientProvider;
  }

  @Override
  public SubscriptionsRepository get() {
    return newInstance(settingsProvider.get(), torvovioApiProvider.get(), torvovioClientProvider.get());
  }

  public static SubscriptionsRepository_Factory create(Provider<Settings> settingsProvider,
      Provider<TorvovioApi> torvovioApiProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    return new SubscriptionsRepository_Factory(settingsProvider, torvovioApiProvider, torvovioClientProvider);
  }

  public static SubscriptionsRepository newInstance(Settings settings, TorvovioApi torvovioApi,
      TorvovioClient torvovioClient) {
    return new SubscriptionsRepository(settings, torvovioApi, torvovioClient);
  }
}
