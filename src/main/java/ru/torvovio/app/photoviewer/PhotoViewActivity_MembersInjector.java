/*
 * Dagger members injector that sets PhotoViewActivity's public eventBus field. injectMembers gets
 * a bus from the provider on each call and passes it to the static injectEventBus, which can also
 * assign an instance already in hand.
 */
package ru.torvovio.app.photoviewer;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PhotoViewActivity_MembersInjector implements MembersInjector<PhotoViewActivity> {
  /**
   * Queried once per injectMembers call, not at construction.
   */
  private final Provider<EventBus> eventBusProvider;

  public PhotoViewActivity_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<PhotoViewActivity> create(Provider<EventBus> eventBusProvider) {
    return new PhotoViewActivity_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(PhotoViewActivity instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(PhotoViewActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
