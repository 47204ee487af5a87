/*
 * Creates CustomerUseCase instances for injection: get builds a new one on each call with the
 * client the provider currently supplies, and newInstance does the same with a client passed in.
 */
package ru.torvovio.app.customer;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

public final class CustomerUseCase_Factory implements Factory<CustomerUseCase> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public CustomerUseCase_Factory(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  @Override
  public CustomerUseCase get() {
    return newInstance(torvovioClientProvider.get());
  }

  public static CustomerUseCase_Factory create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new CustomerUseCase_Factory(torvovioClientProvider);
  }

  public static CustomerUseCase newInstance(TorvovioClient torvovioClient) {
    return new CustomerUseCase(torvovioClient);
  }
}
