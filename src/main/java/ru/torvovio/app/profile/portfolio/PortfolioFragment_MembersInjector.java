/*
 * Fills PortfolioFragment's two @Inject fields from Dagger providers. create wraps the providers,
 * and injectMembers takes a value from each provider and writes it through the static setters
 * straight into the public fields.
 */
package ru.torvovio.app.profile.portfolio;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import ru.torvovio.app.api.TorvovioClient;

public final class PortfolioFragment_MembersInjector implements MembersInjector<PortfolioFragment> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<EventBus> eventBusProvider;

  public PortfolioFragment_MembersInjector(
      Provider<TorvovioClient> torvovioClientProvider, Provider<EventBus> eventBusProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<PortfolioFragment> create(
      Provider<TorvovioClient> torvovioClientProvider, Provider<EventBus> eventBusProvider) {
    return new PortfolioFragment_MembersInjector(torvovioClientProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(PortfolioFragment instance) {
    // get() is called on every injection, so whether the fragment receives a shared or a new
    // instance depends on how each provider is scoped.
    injectTorvovioClient(instance, torvovioClientProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectTorvovioClient(
      PortfolioFragment instance, TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectEventBus(PortfolioFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
