/*
 * Sets the Settings and TorvovioClient of an AddMainPhoneViewModel that already exists, from two
 * providers. injectMembers sets both fields in one step, and the static helpers set one field
 * each. Settings is always written before torvovioClient.
 */
package ru.torvovio.app.profile.dialogs;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;

/**
 * Fills the settings and torvovioClient fields of an already built AddMainPhoneViewModel. The
 * fields are written directly, so they must stay visible to this package.
 */
public final class AddMainPhoneViewModel_MembersInjector implements MembersInjector<AddMainPhoneViewModel> {
  private final Provider<Settings> settingsProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  /**
   * Stores the providers without calling them, so nothing is fetched until injectMembers runs.
   */
  public AddMainPhoneViewModel_MembersInjector(Provider<Settings> settingsProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    this.settingsProvider = settingsProvider;
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<AddMainPhoneViewModel> create(Provider<Settings> settingsProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    return new AddMainPhoneViewModel_MembersInjector(settingsProvider, torvovioClientProvider);
  }

  /**
   * Calls each provider once per call, so injecting the same object again overwrites both fields
   * with whatever the providers return at that time.
   */
  @Override
  public void injectMembers(AddMainPhoneViewModel instance) {
    injectSettings(instance, settingsProvider.get());
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  /**
   * Callable without an injector instance, and assigns the argument as given, null included.
   */
  public static void injectSettings(AddMainPhoneViewModel instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectTorvovioClient(AddMainPhoneViewModel instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
