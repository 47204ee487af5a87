/*
 * Sets the fragment's presenter field from a Provider. Any code that reads the field before
 * injection sees null. Direct assignment works only because the field is public.
 */
package ru.torvovio.app.notifications.list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsFragment_MembersInjector implements MembersInjector<NotificationsFragment> {
  private final Provider<NotificationsPresenter> presenterProvider;

  public NotificationsFragment_MembersInjector(Provider<NotificationsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NotificationsFragment> create(
      Provider<NotificationsPresenter> presenterProvider) {
    return new NotificationsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NotificationsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(NotificationsFragment instance,
      NotificationsPresenter presenter) {
    instance.presenter = presenter;
  }
}
