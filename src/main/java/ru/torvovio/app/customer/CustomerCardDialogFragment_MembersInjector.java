/*
 * Fills the injected torvovioClient field of a CustomerCardDialogFragment: injectMembers takes a
 * client from the provider on each call and assigns it through injectTorvovioClient, which can
 * also be called directly with a given client.
 */
package ru.torvovio.app.customer;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

public final class CustomerCardDialogFragment_MembersInjector implements MembersInjector<CustomerCardDialogFragment> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public CustomerCardDialogFragment_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<CustomerCardDialogFragment> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new CustomerCardDialogFragment_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(CustomerCardDialogFragment instance) {
    // The provider is asked once per injection, so its scope decides whether fragments share a
    // client.
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(CustomerCardDialogFragment instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
