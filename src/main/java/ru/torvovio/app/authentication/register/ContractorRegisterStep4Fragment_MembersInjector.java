/*
 * Sets the fragment's injected regionsDirectory field: injectMembers fetches an instance from the
 * provider on each call and assigns it through the static injectRegionsDirectory, which callers
 * can also use directly with an instance they already hold.
 */
package ru.torvovio.app.authentication.register;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.regions.RegionsDirectoryV2;

public final class ContractorRegisterStep4Fragment_MembersInjector implements MembersInjector<ContractorRegisterStep4Fragment> {
  private final Provider<RegionsDirectoryV2> regionsDirectoryProvider;

  public ContractorRegisterStep4Fragment_MembersInjector(Provider<RegionsDirectoryV2> regionsDirectoryProvider) {
    this.regionsDirectoryProvider = regionsDirectoryProvider;
  }

  public static MembersInjector<ContractorRegisterStep4Fragment> create(Provider<RegionsDirectoryV2> regionsDirectoryProvider) {
    return new ContractorRegisterStep4Fragment_MembersInjector(regionsDirectoryProvider);
  }

  @Override
  public void injectMembers(ContractorRegisterStep4Fragment instance) {
    injectRegionsDirectory(instance, regionsDirectoryProvider.get());
  }

  public static void injectRegionsDirectory(ContractorRegisterStep4Fragment instance,
      RegionsDirectoryV2 regionsDirectory) {
    // Writes the field directly, so regionsDirectory must stay non-private.
    instance.regionsDirectory = regionsDirectory;
  }
}
