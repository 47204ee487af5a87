/*
 * Fills AddNewContactFragment's two @Inject fields from providers. injectMembers asks each
 * provider for an instance at call time, the client first and then the settings. It assigns them
 * through static setters that write the fields directly, which requires those fields to be visible
 * from this class.
 */
package ru.torvovio.app.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;

public final class AddNewContactFragment_MembersInjector
        implements MembersInjector<AddNewContactFragment> {
    private final Provider<TorvovioClient> torvovioClientProvider;

    private final Provider<Settings> settingsProvider;

    public AddNewContactFragment_MembersInjector(
            Provider<TorvovioClient> torvovioClientProvider, Provider<Settings> settingsProvider) {
        this.torvovioClientProvider = torvovioClientProvider;
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<AddNewContactFragment> create(
            Provider<TorvovioClient> torvovioClientProvider, Provider<Settings> settingsProvider) {
        return new AddNewContactFragment_MembersInjector(torvovioClientProvider, settingsProvider);
    }

    @Override
    public void injectMembers(AddNewContactFragment instance) {
        // A new get call is made on each injection, so whether instances are shared depends on how
        // the providers are scoped.
        injectTorvovioClient(instance, torvovioClientProvider.get());
        injectSettings(instance, settingsProvider.get());
    }

    public static void injectTorvovioClient(
            AddNewContactFragment instance, TorvovioClient torvovioClient) {
        instance.torvovioClient = torvovioClient;
    }

    public static void injectSettings(
            AddNewContactFragment instance, Settings settings) {
        instance.settings = settings;
    }
}
