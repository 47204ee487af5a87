/*
 * Fills LeadCallActivity's two @Inject fields from providers. injectMembers calls get on each
 * provider and passes the result to a static helper that writes the activity field directly, which
 * needs the fields to be non-private. The client is set before the bus.
 */
package ru.torvovio.app.superleads;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Built through create or the constructor with the two providers in the same order: client first,
 * then bus.
 */
public final class LeadCallActivity_MembersInjector implements MembersInjector<LeadCallActivity> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<EventBus> busProvider;

  public LeadCallActivity_MembersInjector(Provider<TorvovioClient> torvovioClientProvider,
      Provider<EventBus> busProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<LeadCallActivity> create(
      Provider<TorvovioClient> torvovioClientProvider, Provider<EventBus> busProvider) {
    return new LeadCallActivity_MembersInjector(torvovioClientProvider, busProvider);
  }

  @Override
  public void injectMembers(LeadCallActivity instance) {
    injectTorvovioClient(instance, torvovioClientProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectTorvovioClient(LeadCallActivity instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectBus(LeadCallActivity instance, EventBus bus) {
    instance.bus = bus;
  }
}
