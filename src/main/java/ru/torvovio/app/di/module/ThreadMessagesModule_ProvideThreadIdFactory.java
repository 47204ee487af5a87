/*
 * Supplies the thread id bound by ThreadMessagesModule, and get() asks the module again on every
 * call. The static provideThreadId returns the module's string or throws NullPointerException with
 * the @Provides message if the module yields null.
 */
package ru.torvovio.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThreadMessagesModule_ProvideThreadIdFactory implements Factory<String> {
  private final ThreadMessagesModule module;

  public ThreadMessagesModule_ProvideThreadIdFactory(ThreadMessagesModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideThreadId(module);
  }

  public static ThreadMessagesModule_ProvideThreadIdFactory create(ThreadMessagesModule module) {
    return new ThreadMessagesModule_ProvideThreadIdFactory(module);
  }

  public static String provideThreadId(ThreadMessagesModule instance) {
    return Preconditions.checkNotNull(instance.provideThreadId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
