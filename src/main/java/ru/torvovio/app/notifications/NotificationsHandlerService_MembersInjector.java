/*
 * Sets the service's notificator field from a Provider. The service calls this from onCreate
 * through the app component. Direct assignment works only because the field is public.
 */
package ru.torvovio.app.notifications;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsHandlerService_MembersInjector
    implements MembersInjector<NotificationsHandlerService> {
  private final Provider<Notificator> notificatorProvider;

  public NotificationsHandlerService_MembersInjector(Provider<Notificator> notificatorProvider) {
    this.notificatorProvider = notificatorProvider;
  }

  public static MembersInjector<NotificationsHandlerService> create(
      Provider<Notificator> notificatorProvider) {
    return new NotificationsHandlerService_MembersInjector(notificatorProvider);
  }

  @Override
  public void injectMembers(NotificationsHandlerService instance) {
    // Each call takes a fresh get() from the provider, so whether services share one instance
    // depends on that provider's binding.
    injectNotificator(instance, notificatorProvider.get());
  }

  public static void injectNotificator(NotificationsHandlerService instance, Notificator notificator) {
    instance.notificator = notificator;
  }
}
