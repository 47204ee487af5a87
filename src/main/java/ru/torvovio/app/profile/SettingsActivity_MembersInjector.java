/*
 * Dagger members injector for SettingsActivity. injectMembers takes a TorvovioClient from the
 * provider at each call and stores it through the static injectTorvovioClient. SettingsActivity
 * reaches this through its component's inject call in onCreate.
 */
package ru.torvovio.app.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Assigns SettingsActivity.torvovioClient directly, so that field must stay public and non-final.
 */
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public SettingsActivity_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<TorvovioClient> torvovioClientProvider) {
    return new SettingsActivity_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // Each injection calls get again; whether that yields a shared or a new client is decided by
    // the provider's binding, not here.
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(SettingsActivity instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
