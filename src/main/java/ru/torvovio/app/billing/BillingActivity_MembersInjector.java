/*
 * Assigns BillingActivity's three injected fields from providers supplied at construction. create
 * and the constructor only store the providers; injectMembers calls get on each one and writes the
 * results through the static inject methods, which can also set a single field directly.
 */
package ru.torvovio.app.billing;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import ru.torvovio.app.api.TorvovioClient;

public final class BillingActivity_MembersInjector implements MembersInjector<BillingActivity> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BillingActivity_MembersInjector(Provider<EventBus> eventBusProvider,
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.torvovioClientProvider = torvovioClientProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BillingActivity> create(Provider<EventBus> eventBusProvider,
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BillingActivity_MembersInjector(eventBusProvider, torvovioClientProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BillingActivity instance) {
    injectEventBus(instance, eventBusProvider.get());
    injectTorvovioClient(instance, torvovioClientProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectEventBus(BillingActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectTorvovioClient(BillingActivity instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectViewModelFactory(BillingActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
