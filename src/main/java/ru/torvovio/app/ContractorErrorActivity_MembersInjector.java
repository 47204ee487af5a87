/*
 * Fills ContractorErrorActivity's public torvovioClient field. The instance form takes a value
 * from its stored provider on each injectMembers call, while the static injectTorvovioClient sets
 * the field directly from a value the caller supplies.
 */
package ru.torvovio.app;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

public final class ContractorErrorActivity_MembersInjector implements MembersInjector<ContractorErrorActivity> {
    private final Provider<TorvovioClient> torvovioClientProvider;

    public ContractorErrorActivity_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
        this.torvovioClientProvider = torvovioClientProvider;
    }

    public static MembersInjector<ContractorErrorActivity> create(Provider<TorvovioClient> torvovioClientProvider) {
        return new ContractorErrorActivity_MembersInjector(torvovioClientProvider);
    }

    @Override
    public void injectMembers(ContractorErrorActivity instance) {
        // Calls get on the provider for every injection, so the provider's own scoping decides
        // whether instances are shared.
        injectTorvovioClient(instance, torvovioClientProvider.get());
    }

    public static void injectTorvovioClient(ContractorErrorActivity instance, TorvovioClient torvovioClient) {
        instance.torvovioClient = torvovioClient;
    }
}
