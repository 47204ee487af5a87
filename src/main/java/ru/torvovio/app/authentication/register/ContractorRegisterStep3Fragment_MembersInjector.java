/*
 * Gives a ContractorRegisterStep3Fragment its regions directory through Dagger members injection.
 * injectMembers takes one RegionsDirectoryV2 from the provider on each call and writes it straight
 * into the fragment's field, and the static helper does the same write with a value the caller
 * supplies.
 */
package ru.torvovio.app.authentication.register;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.regions.RegionsDirectoryV2;

public final class ContractorRegisterStep3Fragment_MembersInjector implements MembersInjector<ContractorRegisterStep3Fragment> {
  private final Provider<RegionsDirectoryV2> regionsDirectoryProvider;

  public ContractorRegisterStep3Fragment_MembersInjector(
      Provider<RegionsDirectoryV2> regionsDirectoryProvider) {
    this.regionsDirectoryProvider = regionsDirectoryProvider;
  }

  public static MembersInjector<ContractorRegisterStep3Fragment> create(
      Provider<RegionsDirectoryV2> regionsDirectoryProvider) {
    return new ContractorRegisterStep3Fragment_MembersInjector(regionsDirectoryProvider);
  }

  @Override
  public void injectMembers(ContractorRegisterStep3Fragment instance) {
    // get is called on every injection, so whether fragments share one directory depends on the
    // provider's scope.
    injectRegionsDirectory(instance, regionsDirectoryProvider.get());
  }

  public static void injectRegionsDirectory(ContractorRegisterStep3Fragment instance,
      RegionsDirectoryV2 regionsDirectory) {
    instance.regionsDirectory = regionsDirectory;
  }
}
