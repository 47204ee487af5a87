/*
 * Dagger MembersInjector for SupportMessageActivity. It fills the fields declared by
 * NavDrawerActivity through that class's injector, then the activity's own remessageClient field.
 * Because the activity declares a remessageClient of its own besides the one set through the
 * NavDrawerActivity injector, both are filled.
 */
package ru.torvovio.app.messaging.support;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.NavDrawerActivity_MembersInjector;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.messaging.RemessageClient;

public final class SupportMessageActivity_MembersInjector implements MembersInjector<SupportMessageActivity> {
  private final Provider<Settings> settingsProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<RemessageClient> remessageClientProvider;

  /**
   * Only stores the providers; values are fetched when injectMembers runs.
   */
  public SupportMessageActivity_MembersInjector(Provider<Settings> settingsProvider,
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<RemessageClient> remessageClientProvider) {
    this.settingsProvider = settingsProvider;
    this.torvovioClientProvider = torvovioClientProvider;
    this.remessageClientProvider = remessageClientProvider;
  }

  public static MembersInjector<SupportMessageActivity> create(
      Provider<Settings> settingsProvider,
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<RemessageClient> remessageClientProvider) {
    return new SupportMessageActivity_MembersInjector(settingsProvider, torvovioClientProvider, remessageClientProvider);
  }

  /**
   * The parent's fields are set first, then the subclass field. remessageClientProvider.get() is
   * called twice, so the two fields hold the same object only if that binding yields a single
   * instance.
   */
  @Override
  public void injectMembers(SupportMessageActivity instance) {
    NavDrawerActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    NavDrawerActivity_MembersInjector.injectTorvovioClient(instance, torvovioClientProvider.get());
    NavDrawerActivity_MembersInjector.injectRemessageClient(instance, remessageClientProvider.get());
    injectRemessageClient(instance, remessageClientProvider.get());
  }

  public static void injectRemessageClient(SupportMessageActivity instance,
      RemessageClient remessageClient) {
    instance.remessageClient = remessageClient;
  }
}
