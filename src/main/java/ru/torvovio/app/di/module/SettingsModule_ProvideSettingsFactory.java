package ru.torvovio.app.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.torvovio.app.core.settings.Settings;

/**
 * A factory for {@link Settings} providing instance for
 * dependency injection.
 */
public final class SettingsModule_ProvideSettingsFactory implements Factory<Settings> {
    public final SettingsModule module;
    /**
     * Same Context-only input as the persistent and remote settings factories, resolved inside
     * get().
     */
    public final Provider<Context> contextProvider;

    /**
     * @param module settings module that the dependent instances belongs to
     * @param contextProvider a provider for {@link Context}
     */
    public SettingsModule_ProvideSettingsFactory(
            SettingsModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    /**
     * Calls the module on every get(). Whether the same Settings comes back depends on the module,
     * not this class.
     */
    @Override
    public Settings get() {
        return provideSettings(module, contextProvider.get());
    }

    /**
     * Creates a new provider instance of {@link Settings}.
     *
     * @param module settings module that the dependent instances belongs to
     * @param contextProvider a provider for {@link Context}
     * @return a new factory
     */
    public static SettingsModule_ProvideSettingsFactory create(
            SettingsModule module, Provider<Context> contextProvider) {
        return new SettingsModule_ProvideSettingsFactory(module, contextProvider);
    }

    /**
     * Provides an instance of {@link Settings}.
     *
     * @param module settings module that the dependent instances belongs to
     * @param context the dependent instance of {@link Context}
     * @return the provided {@link Settings}
     */
    public static Settings provideSettings(
            SettingsModule module, Context context) {
        // A null from the module becomes a NullPointerException carrying the message below.
        return Preconditions.checkNotNull(module.provideSettings(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
