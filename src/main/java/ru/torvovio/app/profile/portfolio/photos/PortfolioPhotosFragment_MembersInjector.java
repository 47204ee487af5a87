/*
 * A Dagger MembersInjector for PortfolioPhotosFragment. Each injectMembers call asks the provider
 * for a TorvovioClient and assigns it straight to the fragment's public field, so that field must
 * not be private. The static injectTorvovioClient does the same assignment for a client that the
 * caller already holds.
 */
package ru.torvovio.app.profile.portfolio.photos;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

public final class PortfolioPhotosFragment_MembersInjector implements MembersInjector<PortfolioPhotosFragment> {
    private final Provider<TorvovioClient> torvovioClientProvider;

    public PortfolioPhotosFragment_MembersInjector(Provider<TorvovioClient> provider) {
        this.torvovioClientProvider = provider;
    }

    public static MembersInjector<PortfolioPhotosFragment> create(Provider<TorvovioClient> provider) {
        return new PortfolioPhotosFragment_MembersInjector(provider);
    }

    public static void injectTorvovioClient(PortfolioPhotosFragment instance, TorvovioClient torvovioClient) {
        instance.torvovioClient = torvovioClient;
    }

    @Override
    public void injectMembers(PortfolioPhotosFragment instance) {
        injectTorvovioClient(instance, this.torvovioClientProvider.get());
    }
}
