/*
 * Sets the injected torvovioClient field on RestorePasswordFragment. injectMembers asks the
 * provider for a client on each call and writes it to the public field, while the static
 * injectTorvovioClient performs the same assignment with a client supplied directly.
 */
package ru.torvovio.app.authentication.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;

public final class RestorePasswordFragment_MembersInjector implements MembersInjector<RestorePasswordFragment> {
    private final Provider<TorvovioClient> torvovioClientProvider;

    public RestorePasswordFragment_MembersInjector(Provider<TorvovioClient> torvovioClientProvider) {
        this.torvovioClientProvider = torvovioClientProvider;
    }

    public static MembersInjector<RestorePasswordFragment> create(Provider<TorvovioClient> torvovioClientProvider) {
        return new RestorePasswordFragment_MembersInjector(torvovioClientProvider);
    }

    @Override
    public void injectMembers(RestorePasswordFragment instance) {
        injectTorvovioClient(instance, torvovioClientProvider.get());
    }

    public static void injectTorvovioClient(RestorePasswordFragment instance, TorvovioClient torvovioClient) {
        instance.torvovioClient = torvovioClient;
    }
}
