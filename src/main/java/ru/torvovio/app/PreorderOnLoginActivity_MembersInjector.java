/*
 * Dagger-style member injection for PreorderOnLoginActivity. create only wraps the two providers.
 * Each injectMembers call then asks each provider for a value and passes it to the matching static
 * inject method, which does the assignment.
 */
package ru.torvovio.app;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;

/**
 * Fills the settings and torvovioClient fields of a PreorderOnLoginActivity. Those fields must
 * stay non-private, because the assignments below write them directly.
 */
public final class PreorderOnLoginActivity_MembersInjector implements MembersInjector<PreorderOnLoginActivity> {
  private final Provider<Settings> settingsProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  public PreorderOnLoginActivity_MembersInjector(Provider<Settings> settingsProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    this.settingsProvider = settingsProvider;
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<PreorderOnLoginActivity> create(
      Provider<Settings> settingsProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    return new PreorderOnLoginActivity_MembersInjector(settingsProvider, torvovioClientProvider);
  }

  @Override
  public void injectMembers(PreorderOnLoginActivity instance) {
    // get() is called again on every injectMembers call. Whether two activities share one Settings
    // or TorvovioClient therefore depends on how the providers are scoped.
    injectSettings(instance, settingsProvider.get());
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  /**
   * The static inject methods can be called on their own to set one field without going through
   * the providers.
   */
  public static void injectSettings(PreorderOnLoginActivity instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectTorvovioClient(PreorderOnLoginActivity instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
