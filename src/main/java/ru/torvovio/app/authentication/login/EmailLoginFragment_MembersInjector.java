/*
 * Dagger members injector that fills EmailLoginFragment's two @Inject fields. It holds one
 * Provider per field, and on each injectMembers call it asks each provider for an instance and
 * assigns it directly, the client first and then the settings; the static inject methods set a
 * single field alone. The direct assignment is why those fields cannot be private.
 */
package ru.torvovio.app.authentication.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;

public final class EmailLoginFragment_MembersInjector implements MembersInjector<EmailLoginFragment> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<Settings> settingsProvider;

  public EmailLoginFragment_MembersInjector(Provider<TorvovioClient> torvovioClientProvider,
      Provider<Settings> settingsProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<EmailLoginFragment> create(
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<Settings> settingsProvider) {
    return new EmailLoginFragment_MembersInjector(torvovioClientProvider, settingsProvider);
  }

  @Override
  public void injectMembers(EmailLoginFragment instance) {
    // get() runs on every injection, so whether instances are shared depends on how each provider
    // is scoped.
    injectTorvovioClient(instance, torvovioClientProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectTorvovioClient(EmailLoginFragment instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectSettings(EmailLoginFragment instance, Settings settings) {
    instance.settings = settings;
  }
}
