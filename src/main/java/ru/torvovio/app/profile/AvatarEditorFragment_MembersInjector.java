/*
 * Dagger members injector that copies a Settings and a TorvovioClient from their providers into
 * the matching public @Inject fields of an AvatarEditorFragment.
 */
package ru.torvovio.app.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;

public final class AvatarEditorFragment_MembersInjector implements MembersInjector<AvatarEditorFragment> {
  private final Provider<Settings> settingsProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  public AvatarEditorFragment_MembersInjector(Provider<Settings> settingsProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    this.settingsProvider = settingsProvider;
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<AvatarEditorFragment> create(
      Provider<Settings> settingsProvider, Provider<TorvovioClient> torvovioClientProvider) {
    return new AvatarEditorFragment_MembersInjector(settingsProvider, torvovioClientProvider);
  }

  /**
   * Calls get on each provider every time it runs, settings first and then the client; whether
   * that yields a new instance depends on the provider.
   */
  @Override
  public void injectMembers(AvatarEditorFragment instance) {
    injectSettings(instance, settingsProvider.get());
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectTorvovioClient(
      AvatarEditorFragment instance, TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectSettings(AvatarEditorFragment instance, Settings settings) {
    instance.settings = settings;
  }
}
