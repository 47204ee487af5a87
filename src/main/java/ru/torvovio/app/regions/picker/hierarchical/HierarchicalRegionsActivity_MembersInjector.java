/*
 * Sets the activity's RegionsDirectoryV2 from a Dagger provider by direct field assignment.
 */
package ru.torvovio.app.regions.picker.hierarchical;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.regions.RegionsDirectoryV2;

public final class HierarchicalRegionsActivity_MembersInjector implements MembersInjector<HierarchicalRegionsActivity> {
  private final Provider<RegionsDirectoryV2> regionsDirectoryProvider;

  public HierarchicalRegionsActivity_MembersInjector(Provider<RegionsDirectoryV2> regionsDirectoryProvider) {
    this.regionsDirectoryProvider = regionsDirectoryProvider;
  }

  public static MembersInjector<HierarchicalRegionsActivity> create(Provider<RegionsDirectoryV2> regionsDirectoryProvider) {
    return new HierarchicalRegionsActivity_MembersInjector(regionsDirectoryProvider);
  }

  @Override
  public void injectMembers(HierarchicalRegionsActivity instance) {
    // Fetches a directory from the provider each time injection runs.
    injectRegionsDirectory(instance, regionsDirectoryProvider.get());
  }

  public static void injectRegionsDirectory(HierarchicalRegionsActivity instance,
      RegionsDirectoryV2 regionsDirectory) {
    // Works only because the field is public and not final.
    instance.regionsDirectory = regionsDirectory;
  }
}
