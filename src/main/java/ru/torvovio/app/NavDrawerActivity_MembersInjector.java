package ru.torvovio.app;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.messaging.RemessageClient;

public final class NavDrawerActivity_MembersInjector implements MembersInjector<NavDrawerActivity> {
  public final Provider<Settings> settingsProvider;

  public final Provider<TorvovioClient> torvovioClientProvider;

  public final Provider<RemessageClient> remessageClientProvider;

  public NavDrawerActivity_MembersInjector(
      Provider<Settings> settingsProvider,
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<RemessageClient> remessageClientProvider) {
    this.settingsProvider = settingsProvider;
    this.torvovioClientProvider = torvovioClientProvider;
    this.remessageClientProvider = remessageClientProvider;
  }

  public static MembersInjector<NavDrawerActivity> create(
      Provider<Settings> settingsProvider,
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<RemessageClient> remessageClientProvider) {
    return new NavDrawerActivity_MembersInjector(
        settingsProvider, torvovioClientProvider, remessageClientProvider);
  }

  @Override
  public void injectMembers(NavDrawerActivity instance) {
    instance.settings = settingsProvider.get();
    instance.torvovioClient = torvovioClientProvider.get();
    instance.remessageClient = remessageClientProvider.get();
  }

  public static void injectSettings(NavDrawerActivity instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectTorvovioClient(NavDrawerActivity instance, TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectRemessageClient(NavDrawerActivity instance, RemessageClient remessageClient) {
    instance.remessageClient = remessageClient;
  }
}
