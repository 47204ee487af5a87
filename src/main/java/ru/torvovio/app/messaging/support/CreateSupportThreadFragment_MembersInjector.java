/*
 * Dagger MembersInjector for CreateSupportThreadFragment. It holds one Provider for each injected
 * field, and injectMembers asks each provider for a value and writes it straight into the
 * fragment's public field. The static inject methods set a single field from a value the caller
 * supplies.
 */
package ru.torvovio.app.messaging.support;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.messaging.RemessageClient;

public final class CreateSupportThreadFragment_MembersInjector implements MembersInjector<CreateSupportThreadFragment> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<RemessageClient> remessageClientProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Only stores the providers; no values are fetched until injectMembers runs.
   */
  public CreateSupportThreadFragment_MembersInjector(
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<RemessageClient> remessageClientProvider,
      Provider<EventBus> eventBusProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
    this.remessageClientProvider = remessageClientProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<CreateSupportThreadFragment> create(
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<RemessageClient> remessageClientProvider,
      Provider<EventBus> eventBusProvider) {
    return new CreateSupportThreadFragment_MembersInjector(
        torvovioClientProvider, remessageClientProvider, eventBusProvider);
  }

  /**
   * Every call asks each provider again, so whether the fragment gets a shared or a fresh instance
   * depends on how that provider is bound.
   */
  @Override
  public void injectMembers(CreateSupportThreadFragment instance) {
    injectTorvovioClient(instance, torvovioClientProvider.get());
    injectRemessageClient(instance, remessageClientProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectTorvovioClient(CreateSupportThreadFragment instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectRemessageClient(CreateSupportThreadFragment instance,
      RemessageClient remessageClient) {
    instance.remessageClient = remessageClient;
  }

  public static void injectEventBus(CreateSupportThreadFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
