/*
 * Dagger MembersInjector that fills OrderFragment's EventBus, Context, Settings and client fields
 * from four providers. It assigns the fields directly from another class, so they cannot be
 * private. They hold null until injectMembers runs. The static inject methods set a single field
 * from a given value without a provider.
 */
package ru.torvovio.app.order;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;

public final class OrderFragment_MembersInjector implements MembersInjector<OrderFragment> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  public OrderFragment_MembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<Context> contextProvider,
      Provider<Settings> settingsProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    this.eventBusProvider = eventBusProvider;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.torvovioClientProvider = torvovioClientProvider;
  }

  /**
   * Factory equivalent of the constructor; it only stores the providers and injects nothing.
   */
  public static MembersInjector<OrderFragment> create(
      Provider<EventBus> eventBusProvider,
      Provider<Context> contextProvider,
      Provider<Settings> settingsProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    return new OrderFragment_MembersInjector(
        eventBusProvider, contextProvider, settingsProvider, torvovioClientProvider);
  }

  public static void injectContext(OrderFragment instance, Context context) {
    instance.context = context;
  }

  public static void injectEventBus(OrderFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectTorvovioClient(
      OrderFragment instance, TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectSettings(OrderFragment instance, Settings settings) {
    instance.settings = settings;
  }

  /**
   * Calls get on each provider once per call, in the order event bus, context, settings, client.
   * Whether fragments share instances therefore depends on each provider's scope.
   */
  @Override
  public void injectMembers(OrderFragment instance) {
    injectEventBus(instance, eventBusProvider.get());
    injectContext(instance, contextProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }
}
