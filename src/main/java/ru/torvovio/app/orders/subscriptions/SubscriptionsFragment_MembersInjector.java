/*
 * Fills the fragment's viewModelFactory field from a provider. injectMembers fetches one factory
 * from the provider on each call and hands it to the static setter, which writes the field
 * directly.
 */
package ru.torvovio.app.orders.subscriptions;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionsFragment_MembersInjector implements MembersInjector<SubscriptionsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SubscriptionsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SubscriptionsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SubscriptionsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SubscriptionsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SubscriptionsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The fragment must already exist, and the field must be visible within this package, because
    // it is assigned directly.
    instance.viewModelFactory = viewModelFactory;
  }
}
