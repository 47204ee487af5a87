/*
 * Dagger member injector for LoginActivity. It holds one Provider per injected field, and
 * injectMembers takes a value from each provider and writes it straight into the activity's
 * fields, which is why those fields must not be private. The static inject methods each set a
 * single field from a value passed in, without using a provider.
 */
package ru.torvovio.app.authentication.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.analytics.GoogleAdvertisingIdClient;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.PersistentSettings;
import ru.torvovio.app.core.settings.Settings;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<Settings> settingsProvider;

  private final Provider<PersistentSettings> persistentSettingsProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<GoogleAdvertisingIdClient> advertisingIdClientProvider;

  public LoginActivity_MembersInjector(Provider<Settings> settingsProvider,
      Provider<PersistentSettings> persistentSettingsProvider,
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<GoogleAdvertisingIdClient> advertisingIdClientProvider) {
    this.settingsProvider = settingsProvider;
    this.persistentSettingsProvider = persistentSettingsProvider;
    this.torvovioClientProvider = torvovioClientProvider;
    this.advertisingIdClientProvider = advertisingIdClientProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<LoginActivity> create(Provider<Settings> settingsProvider,
      Provider<PersistentSettings> persistentSettingsProvider,
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<GoogleAdvertisingIdClient> advertisingIdClientProvider) {
    return new LoginActivity_MembersInjector(settingsProvider, persistentSettingsProvider, torvovioClientProvider, advertisingIdClientProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Every call asks each provider again, so whether two activities share an instance depends on
    // the providers' scopes.
    instance.settings = settingsProvider.get();
    instance.persistentSettings = persistentSettingsProvider.get();
    instance.torvovioClient = torvovioClientProvider.get();
    instance.advertisingIdClient = advertisingIdClientProvider.get();
  }

  public static void injectSettings(LoginActivity instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectPersistentSettings(LoginActivity instance,
      PersistentSettings persistentSettings) {
    instance.persistentSettings = persistentSettings;
  }

  public static void injectTorvovioClient(LoginActivity instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectAdvertisingIdClient(LoginActivity instance,
      GoogleAdvertisingIdClient advertisingIdClient) {
    instance.advertisingIdClient = advertisingIdClient;
  }
}
