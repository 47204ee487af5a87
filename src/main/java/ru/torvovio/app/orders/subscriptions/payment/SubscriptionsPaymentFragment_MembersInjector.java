/*
 * Sets the view model factory on a SubscriptionsPaymentFragment through Dagger member injection.
 * injectMembers asks the provider for a factory on each call and passes it to the static
 * injectViewModelFactory, which writes the fragment's viewModelFactory field directly. A caller
 * that already holds a factory can use the static method without any provider.
 */
package ru.torvovio.app.orders.subscriptions.payment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SubscriptionsPaymentFragment_MembersInjector implements MembersInjector<SubscriptionsPaymentFragment> {
  // Queried once per injectMembers call; whether it hands back a shared factory or a new one
  // depends on the provider given to create.
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SubscriptionsPaymentFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SubscriptionsPaymentFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SubscriptionsPaymentFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SubscriptionsPaymentFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SubscriptionsPaymentFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
