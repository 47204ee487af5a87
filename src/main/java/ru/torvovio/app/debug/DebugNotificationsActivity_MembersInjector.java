/*
 * Sets the notificator field of a DebugNotificationsActivity from a Provider. injectMembers asks
 * the provider on each call and passes the result to the static injectNotificator, which can also
 * be called directly with a ready Notificator.
 */
package ru.torvovio.app.debug;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.notifications.Notificator;

public final class DebugNotificationsActivity_MembersInjector implements MembersInjector<DebugNotificationsActivity> {
  private final Provider<Notificator> notificatorProvider;

  public DebugNotificationsActivity_MembersInjector(Provider<Notificator> notificatorProvider) {
    this.notificatorProvider = notificatorProvider;
  }

  public static MembersInjector<DebugNotificationsActivity> create(
      Provider<Notificator> notificatorProvider) {
    return new DebugNotificationsActivity_MembersInjector(notificatorProvider);
  }

  @Override
  public void injectMembers(DebugNotificationsActivity instance) {
    injectNotificator(instance, notificatorProvider.get());
  }

  public static void injectNotificator(DebugNotificationsActivity instance,
      Notificator notificator) {
    instance.notificator = notificator;
  }
}
