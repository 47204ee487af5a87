/*
 * Calls TorvovioModule.provideEventBus on every get(). Since that method makes a new EventBus on
 * each call, this class on its own returns a different bus each time; one shared bus needs caching
 * around this factory.
 */
package ru.torvovio.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class TorvovioModule_ProvideEventBusFactory implements Factory<EventBus> {
  private final TorvovioModule module;

  public TorvovioModule_ProvideEventBusFactory(TorvovioModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return provideEventBus(module);
  }

  public static TorvovioModule_ProvideEventBusFactory create(TorvovioModule module) {
    return new TorvovioModule_ProvideEventBusFactory(module);
  }

  public static EventBus provideEventBus(TorvovioModule instance) {
    return Preconditions.checkNotNull(instance.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
