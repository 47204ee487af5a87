package ru.torvovio.app.notifications.list;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the presenter in two steps: first the constructor, which takes the view and registers the
 * lifecycle observer, then field injection of the repository. Until the second step the repository
 * field is null.
 */
public final class NotificationsPresenter_Factory implements Factory<NotificationsPresenter> {
  private final Provider<NotificationsContract.View> viewProvider;

  private final Provider<NotificationsRepository> repositoryProvider;

  public NotificationsPresenter_Factory(Provider<NotificationsContract.View> viewProvider,
      Provider<NotificationsRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NotificationsPresenter get() {
    NotificationsPresenter instance = newInstance(viewProvider.get());
    // Must follow construction because the repository is a field, not a constructor argument; the
    // lifecycle load starts only on a later ON_START.
    NotificationsPresenter_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static NotificationsPresenter_Factory create(
      Provider<NotificationsContract.View> viewProvider,
      Provider<NotificationsRepository> repositoryProvider) {
    return new NotificationsPresenter_Factory(viewProvider, repositoryProvider);
  }

  public static NotificationsPresenter newInstance(NotificationsContract.View view) {
    return new NotificationsPresenter(view);
  }
}
