/*
 * Supplies NewUserPhoneConfirmFragment with its TorvovioClient. injectMembers takes a value from
 * the provider on each call and passes it to the static injectTorvovioClient. That method writes
 * it straight into the fragment's public field.
 */
package ru.torvovio.app.noreg;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

public final class NewUserPhoneConfirmFragment_MembersInjector
    implements MembersInjector<NewUserPhoneConfirmFragment> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public NewUserPhoneConfirmFragment_MembersInjector(
      Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<NewUserPhoneConfirmFragment> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new NewUserPhoneConfirmFragment_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(NewUserPhoneConfirmFragment instance) {
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  /**
   * Writing the field directly is why torvovioClient in the fragment must stay public and
   * non-final.
   */
  public static void injectTorvovioClient(NewUserPhoneConfirmFragment instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
