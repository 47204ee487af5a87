/*
 * Dagger members injector that fills the activity's two injected fields; the activity triggers it
 * through the application component in onCreate. injectMembers pulls one instance from each
 * provider at the moment of the call and writes it into the matching public field. The static
 * inject methods let a caller set a single field directly.
 */
package ru.torvovio.app.recommendations;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;

public final class SimilarOrdersActivity_MembersInjector
    implements MembersInjector<SimilarOrdersActivity> {
  private final Provider<Settings> settingsProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  public SimilarOrdersActivity_MembersInjector(
      Provider<Settings> settingsProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    this.settingsProvider = settingsProvider;
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<SimilarOrdersActivity> create(
      Provider<Settings> settingsProvider, Provider<TorvovioClient> torvovioClientProvider) {
    return new SimilarOrdersActivity_MembersInjector(settingsProvider, torvovioClientProvider);
  }

  @Override
  public void injectMembers(SimilarOrdersActivity instance) {
    // Settings is set before the client. Both must be in place before the activity builds its
    // adapter or starts loading.
    injectSettings(instance, settingsProvider.get());
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectSettings(SimilarOrdersActivity instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectTorvovioClient(SimilarOrdersActivity instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
