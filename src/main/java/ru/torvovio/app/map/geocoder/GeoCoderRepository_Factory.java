/*
 * Dagger factory for GeoCoderRepository: it holds one provider for each constructor dependency,
 * and on every get it asks both providers for instances and builds the repository through
 * newInstance. It keeps no instance itself, so reuse of a single repository depends on the
 * component's scoping, not on this class.
 */
package ru.torvovio.app.map.geocoder;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.torvovio.app.room.addresses.AddressesRepository;

public final class GeoCoderRepository_Factory implements Factory<GeoCoderRepository> {
  private final Provider<YaGeoCoderOperation> yaGeoCoderOperationProvider;

  private final Provider<AddressesRepository> addressesRepositoryProvider;

  public GeoCoderRepository_Factory(Provider<YaGeoCoderOperation> yaGeoCoderOperationProvider,
      Provider<AddressesRepository> addressesRepositoryProvider) {
    this.yaGeoCoderOperationProvider = yaGeoCoderOperationProvider;
    this.addressesRepositoryProvider = addressesRepositoryProvider;
  }

  @Override
  public GeoCoderRepository get() {
    return newInstance(yaGeoCoderOperationProvider.get(), addressesRepositoryProvider.get());
  }

  public static GeoCoderRepository_Factory create(
      Provider<YaGeoCoderOperation> yaGeoCoderOperationProvider,
      Provider<AddressesRepository> addressesRepositoryProvider) {
    return new GeoCoderRepository_Factory(yaGeoCoderOperationProvider, addressesRepositoryProvider);
  }

  /**
   * Static path for callers that already hold both dependencies, bypassing the providers.
   */
  public static GeoCoderRepository newInstance(YaGeoCoderOperation yaGeoCoderOperation,
      AddressesRepository addressesRepository) {
    return new GeoCoderRepository(yaGeoCoderOperation, addressesRepository);
  }
}
