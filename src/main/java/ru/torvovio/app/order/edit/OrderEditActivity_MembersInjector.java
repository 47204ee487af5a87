/*
 * A Dagger members injector that fills four fields of an OrderEditActivity from providers kept
 * since construction. injectMembers asks each provider for a value once per call, in the order
 * settings, geocoder, client and view model factory. Each value goes to a static setter that
 * writes the field directly. The static setters also let other code set one field without
 * providers, and since only the providers are stored, one injector can serve many activity
 * instances.
 */
package ru.torvovio.app.order.edit;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.OsmGeoCoder;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;

public final class OrderEditActivity_MembersInjector implements MembersInjector<OrderEditActivity> {
  private final Provider<Settings> settingsProvider;

  private final Provider<OsmGeoCoder> osmGeoCoderProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<OrderEditViewModelFactory> viewModelFactoryProvider;

  public OrderEditActivity_MembersInjector(Provider<Settings> settingsProvider,
      Provider<OsmGeoCoder> osmGeoCoderProvider,
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<OrderEditViewModelFactory> viewModelFactoryProvider) {
    this.settingsProvider = settingsProvider;
    this.osmGeoCoderProvider = osmGeoCoderProvider;
    this.torvovioClientProvider = torvovioClientProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<OrderEditActivity> create(
      Provider<Settings> settingsProvider, Provider<OsmGeoCoder> osmGeoCoderProvider,
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<OrderEditViewModelFactory> viewModelFactoryProvider) {
    return new OrderEditActivity_MembersInjector(settingsProvider, osmGeoCoderProvider, torvovioClientProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OrderEditActivity instance) {
    // The get() calls run on every injection, so the provider's binding scope decides whether two
    // activities share one Settings or get separate ones.
    injectSettings(instance, settingsProvider.get());
    injectOsmGeoCoder(instance, osmGeoCoderProvider.get());
    injectTorvovioClient(instance, torvovioClientProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so no null check is made on the value.
   */
  public static void injectSettings(OrderEditActivity instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectOsmGeoCoder(OrderEditActivity instance, OsmGeoCoder osmGeoCoder) {
    instance.osmGeoCoder = osmGeoCoder;
  }

  public static void injectTorvovioClient(OrderEditActivity instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectViewModelFactory(OrderEditActivity instance,
      OrderEditViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
