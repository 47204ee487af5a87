/*
 * Fills the eventBus and torvovioClient fields of a PortfolioEditorFragment. create or the
 * constructor keeps the two providers. injectMembers asks each provider for one value per call and
 * passes it to the static setters, eventBus first.
 */
package ru.torvovio.app.profile.portfolio;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Sets PortfolioEditorFragment's eventBus and torvovioClient from their providers. Direct
 * assignment requires both fields to be non-private.
 */
public final class PortfolioEditorFragment_MembersInjector implements MembersInjector<PortfolioEditorFragment> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  public PortfolioEditorFragment_MembersInjector(Provider<EventBus> eventBusProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    this.eventBusProvider = eventBusProvider;
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<PortfolioEditorFragment> create(Provider<EventBus> eventBusProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    return new PortfolioEditorFragment_MembersInjector(eventBusProvider, torvovioClientProvider);
  }

  @Override
  public void injectMembers(PortfolioEditorFragment instance) {
    // A fresh get on every call, so the fragment receives whatever each provider yields at that
    // moment, whether shared or new.
    injectEventBus(instance, eventBusProvider.get());
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  /**
   * Static so that a single field can be set directly with a given value, without a provider.
   */
  public static void injectEventBus(PortfolioEditorFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectTorvovioClient(PortfolioEditorFragment instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
