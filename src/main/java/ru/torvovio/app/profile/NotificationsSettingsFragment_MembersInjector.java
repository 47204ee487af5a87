/*
 * Fills the torvovioClient field of a NotificationsSettingsFragment for Dagger, using the stored
 * Provider. injectMembers asks the provider for a client on each call, so whether fragments share
 * one client depends on how the provider is bound. The static injectTorvovioClient assigns a given
 * client directly, with no provider involved.
 */
package ru.torvovio.app.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Sets NotificationsSettingsFragment's torvovioClient field directly, so that field must not be
 * private.
 */
public final class NotificationsSettingsFragment_MembersInjector implements MembersInjector<NotificationsSettingsFragment> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  public NotificationsSettingsFragment_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<NotificationsSettingsFragment> create(Provider<TorvovioClient> torvovioClientProvider) {
    return new NotificationsSettingsFragment_MembersInjector(torvovioClientProvider);
  }

  @Override
  public void injectMembers(NotificationsSettingsFragment instance) {
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(NotificationsSettingsFragment instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
