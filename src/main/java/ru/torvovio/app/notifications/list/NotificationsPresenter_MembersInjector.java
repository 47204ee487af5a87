/*
 * Assigns the presenter's public repository field from a Provider. The presenter factory uses the
 * static injectRepository directly instead of an instance of this class.
 */
package ru.torvovio.app.notifications.list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsPresenter_MembersInjector implements MembersInjector<NotificationsPresenter> {
  private final Provider<NotificationsRepository> repositoryProvider;

  public NotificationsPresenter_MembersInjector(Provider<NotificationsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<NotificationsPresenter> create(
      Provider<NotificationsRepository> repositoryProvider) {
    return new NotificationsPresenter_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(NotificationsPresenter instance) {
    // Each call takes a fresh get() from the provider.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(NotificationsPresenter instance,
      NotificationsRepository repository) {
    instance.repository = repository;
  }
}
