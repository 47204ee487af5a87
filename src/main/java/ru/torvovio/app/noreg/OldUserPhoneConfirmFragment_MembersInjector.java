/*
 * Dagger members injector that fills OldUserPhoneConfirmFragment's public torvovioClient field
 * from a provider, with injectMembers delegating to the static injectTorvovioClient.
 */
package ru.torvovio.app.noreg;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Sets the public torvovioClient field when OldUserPhoneConfirmFragment is injected through the
 * component.
 */
public final class OldUserPhoneConfirmFragment_MembersInjector
    implements MembersInjector<OldUserPhoneConfirmFragment> {
  /**
   * get() is called on each injectMembers, so whether fragments share a client depends on how the
   * provider is bound.
   */
  private final Provider<TorvovioClient> torvovioClientProvider;

  public OldUserPhoneConfirmFragment_MembersInjector(
      Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<OldUserPhoneConfirmFragment> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new OldUserPhoneConfirmFragment_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(OldUserPhoneConfirmFragment instance) {
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  /**
   * Assigns the field directly, which requires torvovioClient to stay non-private.
   */
  public static void injectTorvovioClient(
      OldUserPhoneConfirmFragment instance, TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
