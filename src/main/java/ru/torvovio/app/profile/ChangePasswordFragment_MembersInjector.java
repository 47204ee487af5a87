/*
 * Sets the fragment's injected torvovioClient. injectMembers takes a client from the provider on
 * each call and writes it straight into the public field.
 */
package ru.torvovio.app.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

public final class ChangePasswordFragment_MembersInjector implements MembersInjector<ChangePasswordFragment> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public ChangePasswordFragment_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<ChangePasswordFragment> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new ChangePasswordFragment_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(ChangePasswordFragment instance) {
    // Whether each get() returns a shared client depends on how the provider is scoped.
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(
      ChangePasswordFragment instance, TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
