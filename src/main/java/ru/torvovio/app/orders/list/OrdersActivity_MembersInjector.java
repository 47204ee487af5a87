/*
 * A Dagger members injector for OrdersActivity. It fills the fields OrdersActivity inherits from
 * its navigation drawer parent, using that parent's static setters, as well as its own settings,
 * persistent settings and client fields. The four providers are kept from construction and
 * consulted on every injectMembers call, with parent fields set first. The static setters let one
 * field be set on its own.
 */
package ru.torvovio.app.orders.list;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.NavDrawerActivity_MembersInjector;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.PersistentSettings;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.messaging.RemessageClient;

public final class OrdersActivity_MembersInjector implements MembersInjector<OrdersActivity> {
  private final Provider<Settings> settingsProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<RemessageClient> remessageClientProvider;

  private final Provider<PersistentSettings> persistentSettingsProvider;

  public OrdersActivity_MembersInjector(Provider<Settings> settingsProvider,
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<RemessageClient> remessageClientProvider,
      Provider<PersistentSettings> persistentSettingsProvider) {
    this.settingsProvider = settingsProvider;
    this.torvovioClientProvider = torvovioClientProvider;
    this.remessageClientProvider = remessageClientProvider;
    this.persistentSettingsProvider = persistentSettingsProvider;
  }

  public static MembersInjector<OrdersActivity> create(
      Provider<Settings> settingsProvider, Provider<TorvovioClient> torvovioClientProvider,
      Provider<RemessageClient> remessageClientProvider,
      Provider<PersistentSettings> persistentSettingsProvider) {
    return new OrdersActivity_MembersInjector(settingsProvider, torvovioClientProvider, remessageClientProvider, persistentSettingsProvider);
  }

  @Override
  public void injectMembers(OrdersActivity instance) {
    // Parent fields are set first. Settings and TorvovioClient providers are each called twice,
    // so an unscoped binding gives the parent field and this class's field two different
    // instances.
    NavDrawerActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    NavDrawerActivity_MembersInjector.injectTorvovioClient(instance, torvovioClientProvider.get());
    // RemessageClient is requested only once and is set only through the parent's setter.
    NavDrawerActivity_MembersInjector.injectRemessageClient(instance, remessageClientProvider.get());
    injectSettings(instance, settingsProvider.get());
    // PersistentSettings goes only into this class's own field.
    injectPersistentSettings(instance, persistentSettingsProvider.get());
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  /**
   * Assigns the value directly, with no null check.
   */
  public static void injectSettings(OrdersActivity instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectPersistentSettings(OrdersActivity instance,
      PersistentSettings persistentSettings) {
    instance.persistentSettings = persistentSettings;
  }

  public static void injectTorvovioClient(OrdersActivity instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
