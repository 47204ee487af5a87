/*
 * Sets a PreorderAfterLoginActivity's injected fields from three providers, first the fields
 * handled by the NavDrawerActivity injector and then the activity's own TorvovioClient field.
 */
package ru.torvovio.app;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.messaging.RemessageClient;

public final class PreorderAfterLoginActivity_MembersInjector implements MembersInjector<PreorderAfterLoginActivity> {
  private final Provider<Settings> settingsProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<RemessageClient> remessageClientProvider;

  public PreorderAfterLoginActivity_MembersInjector(Provider<Settings> settingsProvider,
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<RemessageClient> remessageClientProvider) {
    this.settingsProvider = settingsProvider;
    this.torvovioClientProvider = torvovioClientProvider;
    this.remessageClientProvider = remessageClientProvider;
  }

  /**
   * Static factory that only wraps the three providers; no provider is read until injectMembers
   * runs.
   */
  public static MembersInjector<PreorderAfterLoginActivity> create(
      Provider<Settings> settingsProvider, Provider<TorvovioClient> torvovioClientProvider,
      Provider<RemessageClient> remessageClientProvider) {
    return new PreorderAfterLoginActivity_MembersInjector(settingsProvider, torvovioClientProvider,
        remessageClientProvider);
  }

  @Override
  public void injectMembers(PreorderAfterLoginActivity instance) {
    // The NavDrawerActivity injector's fields are assigned before the activity's own field.
    NavDrawerActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    NavDrawerActivity_MembersInjector.injectTorvovioClient(instance, torvovioClientProvider.get());
    NavDrawerActivity_MembersInjector.injectRemessageClient(instance, remessageClientProvider.get());
    // The provider is read again here, so this field gets whatever this second get() returns,
    // which may differ from the instance passed above unless the provider hands back one shared
    // object.
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  /**
   * Static so a single field can be set without building an injector.
   */
  public static void injectTorvovioClient(PreorderAfterLoginActivity instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
