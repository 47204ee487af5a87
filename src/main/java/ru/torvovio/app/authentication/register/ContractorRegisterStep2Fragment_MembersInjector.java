/*
 * Supplies the fragment's TorvovioClient through Dagger's MembersInjector interface. The Provider
 * is held from construction, and each injectMembers call fetches a client from it and assigns it
 * to the fragment's field.
 */
package ru.torvovio.app.authentication.register;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

public final class ContractorRegisterStep2Fragment_MembersInjector implements MembersInjector<ContractorRegisterStep2Fragment> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public ContractorRegisterStep2Fragment_MembersInjector(
      Provider<TorvovioClient> torvovioClientProvider) {  
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<ContractorRegisterStep2Fragment> create(Provider<TorvovioClient> torvovioClientProvider) {  
    return new ContractorRegisterStep2Fragment_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(ContractorRegisterStep2Fragment instance) {  
    // Each call asks the Provider again, so whether the same client instance is reused depends on
    // the Provider's scope.
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(
      ContractorRegisterStep2Fragment instance, TorvovioClient torvovioClient) {  
    // Direct assignment, so torvovioClient must not be private.
    instance.torvovioClient = torvovioClient;
  }
}
