/*
 * Dagger members injector that fills EmailEditorFragment's two @Inject fields. injectMembers takes
 * one value from each provider, the client first and then the settings, and assigns them through
 * the static setters. These setters write the fields directly, so both fields must stay
 * non-private.
 */
package ru.torvovio.app.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EmailEditorFragment_MembersInjector implements MembersInjector<EmailEditorFragment> {
  // Each provider is asked for a value on every injectMembers call, not when the injector is
  // constructed.
  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<Settings> settingsProvider;

  public EmailEditorFragment_MembersInjector(Provider<TorvovioClient> torvovioClientProvider,
      Provider<Settings> settingsProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<EmailEditorFragment> create(
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<Settings> settingsProvider) {
    return new EmailEditorFragment_MembersInjector(torvovioClientProvider, settingsProvider);
  }

  @Override
  public void injectMembers(EmailEditorFragment instance) {
    injectTorvovioClient(instance, torvovioClientProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectTorvovioClient(EmailEditorFragment instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectSettings(EmailEditorFragment instance, Settings settings) {
    instance.settings = settings;
  }
}
