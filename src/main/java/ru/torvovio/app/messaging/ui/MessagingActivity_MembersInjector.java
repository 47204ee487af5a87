/*
 * Dagger member injector for MessagingActivity: injectMembers takes a Settings, TorvovioClient and
 * RemessageClient from its providers and writes them first into the fields NavDrawerActivity
 * declares, through that class's injector, and then into MessagingActivity's own fields. Each
 * provider is therefore asked twice per injection, and whether both calls return one object
 * depends on its scope. The static inject methods each set one MessagingActivity field and can be
 * used alone.
 */
package ru.torvovio.app.messaging.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.NavDrawerActivity_MembersInjector;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.messaging.RemessageClient;

public final class MessagingActivity_MembersInjector implements MembersInjector<MessagingActivity> {
  private final Provider<Settings> settingsProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<RemessageClient> remessageClientProvider;

  public MessagingActivity_MembersInjector(Provider<Settings> settingsProvider,
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<RemessageClient> remessageClientProvider) {
    this.settingsProvider = settingsProvider;
    this.torvovioClientProvider = torvovioClientProvider;
    this.remessageClientProvider = remessageClientProvider;
  }

  public static MembersInjector<MessagingActivity> create(Provider<Settings> settingsProvider,
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<RemessageClient> remessageClientProvider) {
    return new MessagingActivity_MembersInjector(settingsProvider, torvovioClientProvider, remessageClientProvider);
  }

  @Override
  public void injectMembers(MessagingActivity instance) {
    NavDrawerActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    NavDrawerActivity_MembersInjector.injectTorvovioClient(instance, torvovioClientProvider.get());
    NavDrawerActivity_MembersInjector.injectRemessageClient(instance, remessageClientProvider.get());
    // Second call on each provider; these fill the fields that MessagingActivity's own code reads,
    // such as settings in onCreate and remessageClient in onFav.
    instance.settings = settingsProvider.get();
    instance.torvovioClient = torvovioClientProvider.get();
    instance.remessageClient = remessageClientProvider.get();
  }

  public static void injectSettings(MessagingActivity instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectTorvovioClient(MessagingActivity instance, TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectRemessageClient(MessagingActivity instance, RemessageClient remessageClient) {
    instance.remessageClient = remessageClient;
  }
}
