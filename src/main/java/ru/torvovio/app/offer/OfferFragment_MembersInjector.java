/*
 * Supplies an OfferFragment with its event bus, settings and API client. injectMembers takes one
 * value from each provider in that order and passes it to a static setter that writes the
 * fragment's field directly. The fields must therefore stay non-private and non-final, and the
 * fragment must be injected before it uses any of them.
 */
package ru.torvovio.app.offer;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;

public final class OfferFragment_MembersInjector implements MembersInjector<OfferFragment> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  public OfferFragment_MembersInjector(Provider<EventBus> eventBusProvider,
      Provider<Settings> settingsProvider, Provider<TorvovioClient> torvovioClientProvider) {
    this.eventBusProvider = eventBusProvider;
    this.settingsProvider = settingsProvider;
    this.torvovioClientProvider = torvovioClientProvider;
  }

  /**
   * Only stores the providers; no provider is called until injectMembers runs.
   */
  public static MembersInjector<OfferFragment> create(Provider<EventBus> eventBusProvider,
      Provider<Settings> settingsProvider, Provider<TorvovioClient> torvovioClientProvider) {
    return new OfferFragment_MembersInjector(eventBusProvider, settingsProvider, torvovioClientProvider);
  }

  @Override
  public void injectMembers(OfferFragment instance) {
    injectEventBus(instance, eventBusProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  public static void injectEventBus(OfferFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectSettings(OfferFragment instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectTorvovioClient(OfferFragment instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
