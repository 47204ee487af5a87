/*
 * Lets RegistrationIntentService receive its Settings and TorvovioClient either through
 * injectMembers, which draws both from providers, or through the two static setters, which each
 * write one field from a given value. create only wraps the providers and asks none of them for a
 * value until injection.
 */
package ru.torvovio.app.fcm;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;

/**
 * Sets the service's public settings and torvovioClient fields, taking one value from each
 * provider per injection.
 */
public final class RegistrationIntentService_MembersInjector implements MembersInjector<RegistrationIntentService> {
  private final Provider<Settings> settingsProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  public RegistrationIntentService_MembersInjector(Provider<Settings> settingsProvider, Provider<TorvovioClient> torvovioClientProvider) {
    this.settingsProvider = settingsProvider;
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<RegistrationIntentService> create(Provider<Settings> settingsProvider, Provider<TorvovioClient> torvovioClientProvider) {
    return new RegistrationIntentService_MembersInjector(settingsProvider, torvovioClientProvider);
  }

  @Override
  public void injectMembers(RegistrationIntentService instance) {
    // settings is assigned before torvovioClient, so if the client provider throws, the service
    // keeps a settings value but no client.
    instance.settings = settingsProvider.get();
    instance.torvovioClient = torvovioClientProvider.get();
  }

  /**
   * Writes only this field; the other field keeps whatever value it had.
   */
  public static void injectSettings(RegistrationIntentService instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectTorvovioClient(RegistrationIntentService instance, TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
