/*
 * Fills the three injected fields of a NotificationReceiver from providers. injectMembers asks
 * each provider once per call, in the order context, settings, API, and hands each value to a
 * static setter. The static setters write straight to the receiver's fields, so those fields must
 * stay visible to this package and must not be final.
 */
package ru.torvovio.app.notifications.notification;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioApi;
import ru.torvovio.app.core.settings.Settings;

public final class NotificationReceiver_MembersInjector implements MembersInjector<NotificationReceiver> {
  private final Provider<Context> appContextProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<TorvovioApi> torvovioApiProvider;

  public NotificationReceiver_MembersInjector(Provider<Context> appContextProvider,
      Provider<Settings> settingsProvider, Provider<TorvovioApi> torvovioApiProvider) {
    this.appContextProvider = appContextProvider;
    this.settingsProvider = settingsProvider;
    this.torvovioApiProvider = torvovioApiProvider;
  }

  /**
   * Static factory equivalent to the constructor; it only stores the providers and requests no
   * value until injectMembers runs.
   */
  public static MembersInjector<NotificationReceiver> create(
      Provider<Context> appContextProvider, Provider<Settings> settingsProvider,
      Provider<TorvovioApi> torvovioApiProvider) {
    return new NotificationReceiver_MembersInjector(appContextProvider, settingsProvider, torvovioApiProvider);
  }

  @Override
  public void injectMembers(NotificationReceiver instance) {
    // Each call draws a value from every provider, so whether repeated injections share one
    // instance depends on the provider's scope.
    injectAppContext(instance, appContextProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectTorvovioApi(instance, torvovioApiProvider.get());
  }

  public static void injectAppContext(NotificationReceiver instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectSettings(NotificationReceiver instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectTorvovioApi(NotificationReceiver instance, TorvovioApi torvovioApi) {
    instance.torvovioApi = torvovioApi;
  }
}
