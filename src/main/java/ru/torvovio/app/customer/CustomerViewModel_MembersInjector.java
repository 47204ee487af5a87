/*
 * Fills CustomerViewModel's customerUseCase field from a Provider: create or the constructor keeps
 * the provider, and injectMembers asks it for a value on every call and writes it into the
 * instance through injectCustomerUseCase.
 */
package ru.torvovio.app.customer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerViewModel_MembersInjector implements MembersInjector<CustomerViewModel> {
  private final Provider<CustomerUseCase> customerUseCaseProvider;

  public CustomerViewModel_MembersInjector(Provider<CustomerUseCase> customerUseCaseProvider) {
    this.customerUseCaseProvider = customerUseCaseProvider;
  }

  public static MembersInjector<CustomerViewModel> create(
      Provider<CustomerUseCase> customerUseCaseProvider) {
    return new CustomerViewModel_MembersInjector(customerUseCaseProvider);
  }

  @Override
  public void injectMembers(CustomerViewModel instance) {
    // get() runs once per injected instance, so whether view models share one use case depends
    // only on the provider's scope.
    injectCustomerUseCase(instance, customerUseCaseProvider.get());
  }

  public static void injectCustomerUseCase(CustomerViewModel instance,
      CustomerUseCase customerUseCase) {
    instance.customerUseCase = customerUseCase;
  }
}
