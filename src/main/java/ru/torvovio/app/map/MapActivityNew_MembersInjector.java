/*
 * Sets the two injected fields of MapActivityNew from javax.inject providers. injectMembers takes
 * one value from each provider per call, first the geocoder repository and then the settings, and
 * writes the public fields directly. The static helpers let a caller set a single field. Whether
 * get returns a fresh or a shared object depends on each provider's binding.
 */
package ru.torvovio.app.map;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.map.geocoder.GeoCoderRepository;

public final class MapActivityNew_MembersInjector implements MembersInjector<MapActivityNew> {
  private final Provider<GeoCoderRepository> geoCoderRepositoryProvider;

  private final Provider<Settings> settingsProvider;

  public MapActivityNew_MembersInjector(
      Provider<GeoCoderRepository> geoCoderRepositoryProvider,
      Provider<Settings> settingsProvider) {
    this.geoCoderRepositoryProvider = geoCoderRepositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Static form of the constructor; it keeps the providers unqueried until injection.
   */
  public static MembersInjector<MapActivityNew> create(
      Provider<GeoCoderRepository> geoCoderRepositoryProvider,
      Provider<Settings> settingsProvider) {
    return new MapActivityNew_MembersInjector(geoCoderRepositoryProvider, settingsProvider);
  }

  @Override
  public void injectMembers(MapActivityNew instance) {
    injectGeoCoderRepository(instance, geoCoderRepositoryProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectGeoCoderRepository(MapActivityNew instance,
      GeoCoderRepository geoCoderRepository) {
    instance.geoCoderRepository = geoCoderRepository;
  }

  public static void injectSettings(MapActivityNew instance, Settings settings) {
    instance.settings = settings;
  }
}
