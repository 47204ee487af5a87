/*
 * Dagger members injector for ExtraContactsEditorFragment: it keeps one provider for the client
 * and one for the settings, and injectMembers takes a value from each and writes it into the
 * fragment's public fields, the client first and then the settings.
 */
package ru.torvovio.app.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;

public final class ExtraContactsEditorFragment_MembersInjector implements MembersInjector<ExtraContactsEditorFragment> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<Settings> settingsProvider;

  public ExtraContactsEditorFragment_MembersInjector(Provider<TorvovioClient> torvovioClientProvider, Provider<Settings> settingsProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<ExtraContactsEditorFragment> create(Provider<TorvovioClient> torvovioClientProvider, Provider<Settings> settingsProvider) {
    return new ExtraContactsEditorFragment_MembersInjector(torvovioClientProvider, settingsProvider);
  }

  @Override
  public void injectMembers(ExtraContactsEditorFragment instance) {
    // Each call asks the provider again, so the provider's scoping decides whether fragments share
    // one instance.
    injectTorvovioClient(instance, torvovioClientProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectTorvovioClient(ExtraContactsEditorFragment instance, TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectSettings(ExtraContactsEditorFragment instance, Settings settings) {
    instance.settings = settings;
  }
}
