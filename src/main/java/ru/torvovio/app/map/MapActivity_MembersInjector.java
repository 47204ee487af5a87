/*
 * Fills three fields of MapActivity from javax.inject providers, in this order: the geocoder
 * repository, the Android SearchManager and the settings. injectMembers calls get on each provider
 * once per injection and assigns the results straight into the fields, so those fields must be
 * non-private. Each static inject method sets one field, and create is the static form of the
 * constructor. Providers are held as given and queried only during injection, so a provider can
 * change what it supplies between injections.
 */
package ru.torvovio.app.map;

import android.app.SearchManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.map.geocoder.GeoCoderRepository;

public final class MapActivity_MembersInjector implements MembersInjector<MapActivity> {
  private final Provider<GeoCoderRepository> geoCoderRepositoryProvider;

  private final Provider<SearchManager> searchManagerProvider;

  private final Provider<Settings> settingsProvider;

  public MapActivity_MembersInjector(Provider<GeoCoderRepository> geoCoderRepositoryProvider,
      Provider<SearchManager> searchManagerProvider, Provider<Settings> settingsProvider) {
    this.geoCoderRepositoryProvider = geoCoderRepositoryProvider;
    this.searchManagerProvider = searchManagerProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<MapActivity> create(
      Provider<GeoCoderRepository> geoCoderRepositoryProvider,
      Provider<SearchManager> searchManagerProvider, Provider<Settings> settingsProvider) {
    return new MapActivity_MembersInjector(geoCoderRepositoryProvider, searchManagerProvider, settingsProvider);
  }

  @Override
  public void injectMembers(MapActivity instance) {
    injectGeoCoderRepository(instance, geoCoderRepositoryProvider.get());
    injectSearchManager(instance, searchManagerProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectGeoCoderRepository(MapActivity instance,
      GeoCoderRepository geoCoderRepository) {
    instance.geoCoderRepository = geoCoderRepository;
  }

  public static void injectSearchManager(MapActivity instance, SearchManager searchManager) {
    instance.searchManager = searchManager;
  }

  public static void injectSettings(MapActivity instance, Settings settings) {
    instance.settings = settings;
  }
}
