/*
 * A Dagger members injector for BothUserPhoneConfirmFragment. Each time injectMembers runs, it
 * takes one TorvovioClient from the provider and stores it in the fragment's torvovioClient field
 * through the static injectTorvovioClient.
 */
package ru.torvovio.app.noreg;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Injects torvovioClient by writing the field directly, which is why that field cannot be
 * private.
 */
public final class BothUserPhoneConfirmFragment_MembersInjector
    implements MembersInjector<BothUserPhoneConfirmFragment> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public BothUserPhoneConfirmFragment_MembersInjector(
      Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<BothUserPhoneConfirmFragment> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new BothUserPhoneConfirmFragment_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(BothUserPhoneConfirmFragment instance) {
    // The provider is asked again on every call, so whether fragments share one client depends on
    // that provider's scope.
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  /**
   * Static so the client can be assigned without building an injector instance, which is what
   * injectMembers does after getting a client from its provider.
   */
  public static void injectTorvovioClient(
      BothUserPhoneConfirmFragment instance, TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
