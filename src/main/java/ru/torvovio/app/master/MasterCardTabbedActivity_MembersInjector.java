/*
 * Fills the client field of a MasterCardTabbedActivity from a provider whenever injectMembers
 * runs.
 */
package ru.torvovio.app.master;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

/**
 * Members injector for MasterCardTabbedActivity. It assigns the torvovioClient field directly, so
 * that field must stay non-private.
 */
public final class MasterCardTabbedActivity_MembersInjector implements MembersInjector<MasterCardTabbedActivity> {
    private final Provider<TorvovioClient> torvovioClientProvider;

    public MasterCardTabbedActivity_MembersInjector(Provider<TorvovioClient> provider) {
        this.torvovioClientProvider = provider;
    }

    public static MembersInjector<MasterCardTabbedActivity> create(Provider<TorvovioClient> provider) {
        return new MasterCardTabbedActivity_MembersInjector(provider);
    }

    /**
     * Static setter that allows the assignment without an injector instance; it writes the field
     * with no null check.
     */
    public static void injectTorvovioClient(MasterCardTabbedActivity masterCardTabbedActivity, TorvovioClient torvovioClient) {
        masterCardTabbedActivity.torvovioClient = torvovioClient;
    }

    @Override
    public void injectMembers(MasterCardTabbedActivity masterCardTabbedActivity) {
        // The provider is asked at injection time, not at construction, so what its get returns on
        // each call decides whether instances share one client.
        injectTorvovioClient(masterCardTabbedActivity, this.torvovioClientProvider.get());
    }
}
