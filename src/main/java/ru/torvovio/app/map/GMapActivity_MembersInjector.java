/*
 * Dagger members injector that sets GMapActivity's geoCoderRepository field. The activity's
 * onCreate calls the component's inject before the field is used. injectMembers fetches a value
 * from the provider on each call, and the static setter writes the public field directly.
 */
package ru.torvovio.app.map;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.map.geocoder.GeoCoderRepository;

public final class GMapActivity_MembersInjector implements MembersInjector<GMapActivity> {
  private final Provider<GeoCoderRepository> geoCoderRepositoryProvider;

  public GMapActivity_MembersInjector(Provider<GeoCoderRepository> geoCoderRepositoryProvider) {
    this.geoCoderRepositoryProvider = geoCoderRepositoryProvider;
  }

  public static MembersInjector<GMapActivity> create(
      Provider<GeoCoderRepository> geoCoderRepositoryProvider) {
    return new GMapActivity_MembersInjector(geoCoderRepositoryProvider);
  }

  @Override
  public void injectMembers(GMapActivity instance) {
    injectGeoCoderRepository(instance, geoCoderRepositoryProvider.get());
  }

  public static void injectGeoCoderRepository(GMapActivity instance,
      GeoCoderRepository geoCoderRepository) {
    instance.geoCoderRepository = geoCoderRepository;
  }
}
