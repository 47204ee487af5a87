/*
 * Supplies the NotificationsContract.View held by a NotificationsModule, calling its provideView
 * on each get() and rejecting null with NullPointerException. create and the static provideView
 * mirror the constructor and get() for callers that work without an instance.
 */
package ru.torvovio.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.torvovio.app.notifications.list.NotificationsContract;

public final class NotificationsModule_ProvideViewFactory implements Factory<NotificationsContract.View> {
  private final NotificationsModule module;

  public NotificationsModule_ProvideViewFactory(NotificationsModule module) {
    this.module = module;
  }

  @Override
  public NotificationsContract.View get() {
    return provideView(module);
  }

  public static NotificationsModule_ProvideViewFactory create(NotificationsModule module) {
    return new NotificationsModule_ProvideViewFactory(module);
  }

  public static NotificationsContract.View provideView(NotificationsModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
