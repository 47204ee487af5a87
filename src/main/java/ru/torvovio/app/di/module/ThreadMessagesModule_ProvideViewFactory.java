/*
 * Supplies the ThreadMessagesContract.View held by ThreadMessagesModule, and get() consults the
 * module again on every call. The static provideView passes the module's value through a null
 * check that throws NullPointerException with the @Provides message when the stored view is null.
 */
package ru.torvovio.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.torvovio.app.messaging.ThreadMessagesContract;

public final class ThreadMessagesModule_ProvideViewFactory implements Factory<ThreadMessagesContract.View> {
  private final ThreadMessagesModule module;

  public ThreadMessagesModule_ProvideViewFactory(ThreadMessagesModule module) {
    this.module = module;
  }

  @Override
  public ThreadMessagesContract.View get() {
    return provideView(module);
  }

  public static ThreadMessagesModule_ProvideViewFactory create(ThreadMessagesModule module) {
    return new ThreadMessagesModule_ProvideViewFactory(module);
  }

  public static ThreadMessagesContract.View provideView(ThreadMessagesModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
