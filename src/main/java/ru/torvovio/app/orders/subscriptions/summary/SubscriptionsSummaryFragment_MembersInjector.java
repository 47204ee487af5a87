/*
 * Sets the view-model factory on a SubscriptionsSummaryFragment through Dagger's MembersInjector
 * interface. The Provider is stored at construction, and each injectMembers call asks it for a
 * factory and writes that into the fragment's viewModelFactory field through the static helper.
 */
package ru.torvovio.app.orders.subscriptions.summary;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionsSummaryFragment_MembersInjector implements MembersInjector<SubscriptionsSummaryFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public SubscriptionsSummaryFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<SubscriptionsSummaryFragment> create(Provider<ViewModelProvider.Factory> provider) {
        return new SubscriptionsSummaryFragment_MembersInjector(provider);
    }

    public static void injectViewModelFactory(SubscriptionsSummaryFragment subscriptionsSummaryFragment, ViewModelProvider.Factory factory) {
        // Assigns the field directly, so the field must stay accessible from this package; the
        // method can also be called on its own with a factory obtained elsewhere.
        subscriptionsSummaryFragment.viewModelFactory = factory;
    }

    @Override
    public void injectMembers(SubscriptionsSummaryFragment subscriptionsSummaryFragment) {
        // Calls get on every injection, so whether fragments share one factory depends on how the
        // provider is scoped.
        injectViewModelFactory(subscriptionsSummaryFragment, viewModelFactoryProvider.get());
    }
}
