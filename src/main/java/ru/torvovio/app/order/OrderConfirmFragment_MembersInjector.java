/*
 * Dagger members injector for OrderConfirmFragment that assigns its settings and client fields
 * from two providers. injectMembers takes a fresh value from each provider on every call, settings
 * first and then the client. It writes the public fields directly, which is why those fields
 * cannot be private.
 */
package ru.torvovio.app.order;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;

public final class OrderConfirmFragment_MembersInjector implements MembersInjector<OrderConfirmFragment> {
  private final Provider<Settings> settingsProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  public OrderConfirmFragment_MembersInjector(Provider<Settings> settingsProvider, Provider<TorvovioClient> torvovioClientProvider) {  
    this.settingsProvider = settingsProvider;  
    this.torvovioClientProvider = torvovioClientProvider;
  }

  /**
   * Static factory that wraps the two providers in a new injector instance.
   */
  public static MembersInjector<OrderConfirmFragment> create(Provider<Settings> settingsProvider, Provider<TorvovioClient> torvovioClientProvider) {  
      return new OrderConfirmFragment_MembersInjector(settingsProvider, torvovioClientProvider);
  }

  @Override
  public void injectMembers(OrderConfirmFragment instance) {  
    injectSettings(instance, settingsProvider.get());
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectSettings(OrderConfirmFragment instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectTorvovioClient(OrderConfirmFragment instance, TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
