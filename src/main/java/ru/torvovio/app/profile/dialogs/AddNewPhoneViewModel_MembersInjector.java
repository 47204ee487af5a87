/*
 * Sets the Settings and TorvovioClient of an existing AddNewPhoneViewModel from two providers.
 * injectMembers fetches one value from each provider and passes it to a static helper per field.
 * Settings always comes first.
 */
package ru.torvovio.app.profile.dialogs;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;

/**
 * Fills the settings and torvovioClient fields of an existing AddNewPhoneViewModel by direct
 * assignment, so neither field can be private.
 */
public final class AddNewPhoneViewModel_MembersInjector implements MembersInjector<AddNewPhoneViewModel> {
  private final Provider<Settings> settingsProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  /**
   * Only keeps the providers; no value is requested here.
   */
  public AddNewPhoneViewModel_MembersInjector(Provider<Settings> settingsProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    this.settingsProvider = settingsProvider;
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<AddNewPhoneViewModel> create(Provider<Settings> settingsProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    return new AddNewPhoneViewModel_MembersInjector(settingsProvider, torvovioClientProvider);
  }

  /**
   * Asks each provider again on every call, so a repeated injection replaces both fields.
   */
  @Override
  public void injectMembers(AddNewPhoneViewModel instance) {
    injectSettings(instance, settingsProvider.get());
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectSettings(AddNewPhoneViewModel instance, Settings settings) {
    instance.settings = settings;
  }

  /**
   * Can be called on its own by code that already holds a client, and writes the value without any
   * check.
   */
  public static void injectTorvovioClient(AddNewPhoneViewModel instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
