/*
 * Sets the fragment's public regionsDirectory field from a Provider, following Dagger's
 * MembersInjector contract. The constructor and create only store the provider. Each injectMembers
 * call asks the provider for a value, so whether instances are shared depends on that provider.
 * injectRegionsDirectory lets a caller assign a ready value directly.
 */
package ru.torvovio.app.regions.picker.flat;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.regions.RegionsDirectoryV2;

public final class RegionChooserFragment_MembersInjector implements MembersInjector<RegionChooserFragment> {
  private final Provider<RegionsDirectoryV2> regionsDirectoryProvider;

  public RegionChooserFragment_MembersInjector(
      Provider<RegionsDirectoryV2> regionsDirectoryProvider) {
    this.regionsDirectoryProvider = regionsDirectoryProvider;
  }

  public static MembersInjector<RegionChooserFragment> create(
      Provider<RegionsDirectoryV2> regionsDirectoryProvider) {
    return new RegionChooserFragment_MembersInjector(regionsDirectoryProvider);
  }

  @Override
  public void injectMembers(RegionChooserFragment instance) {
    injectRegionsDirectory(instance, regionsDirectoryProvider.get());
  }

  public static void injectRegionsDirectory(
      RegionChooserFragment instance, RegionsDirectoryV2 regionsDirectory) {
    instance.regionsDirectory = regionsDirectory;
  }
}
