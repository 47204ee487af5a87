/*
 * Sets the fragment's RegionsDirectoryV2 from a Dagger provider by assigning the field directly.
 */
package ru.torvovio.app.regions.picker.flat.gorod;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.regions.RegionsDirectoryV2;

public final class GorodChooserFragment_MembersInjector implements MembersInjector<GorodChooserFragment> {
  private final Provider<RegionsDirectoryV2> regionsDirectoryProvider;

  public GorodChooserFragment_MembersInjector(Provider<RegionsDirectoryV2> regionsDirectoryProvider) {
    this.regionsDirectoryProvider = regionsDirectoryProvider;
  }

  public static MembersInjector<GorodChooserFragment> create(Provider<RegionsDirectoryV2> regionsDirectoryProvider) {
    return new GorodChooserFragment_MembersInjector(regionsDirectoryProvider);
  }

  @Override
  public void injectMembers(GorodChooserFragment instance) {
    // Calls get() on every injection; whether the same directory is returned each time depends on
    // the provider's scope.
    injectRegionsDirectory(instance, regionsDirectoryProvider.get());
  }

  public static void injectRegionsDirectory(GorodChooserFragment instance,
      RegionsDirectoryV2 regionsDirectory) {
    // Direct assignment requires the field to be visible from this package.
    instance.regionsDirectory = regionsDirectory;
  }
}
