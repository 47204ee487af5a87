/*
 * Fills the three injected fields of LocationEditorFragment from Dagger providers. injectMembers
 * asks each provider for a value on every call and assigns the client, settings and geocoder
 * repository in that order. Each static inject method writes one field and can be called on its
 * own.
 */
package ru.torvovio.app.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.map.geocoder.GeoCoderRepository;

public final class LocationEditorFragment_MembersInjector
    implements MembersInjector<LocationEditorFragment> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<GeoCoderRepository> geoCoderRepositoryProvider;

  /**
   * Holds providers, not values, so nothing is created until injectMembers runs.
   */
  public LocationEditorFragment_MembersInjector(
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<Settings> settingsProvider,
      Provider<GeoCoderRepository> geoCoderRepositoryProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
    this.settingsProvider = settingsProvider;
    this.geoCoderRepositoryProvider = geoCoderRepositoryProvider;
  }

  /**
   * Factory with the same effect as the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<LocationEditorFragment> create(
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<Settings> settingsProvider,
      Provider<GeoCoderRepository> geoCoderRepositoryProvider) {
    return new LocationEditorFragment_MembersInjector(
        torvovioClientProvider, settingsProvider, geoCoderRepositoryProvider);
  }

  @Override
  public void injectMembers(LocationEditorFragment instance) {
    // Each get() runs at injection time, so the fragment receives whatever instance the provider
    // yields at that moment, shared or new.
    injectTorvovioClient(instance, torvovioClientProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectGeoCoderRepository(instance, geoCoderRepositoryProvider.get());
  }

  public static void injectTorvovioClient(
      LocationEditorFragment instance, TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectSettings(LocationEditorFragment instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectGeoCoderRepository(
      LocationEditorFragment instance, GeoCoderRepository geoCoderRepository) {
    instance.geoCoderRepository = geoCoderRepository;
  }
}
