/*
 * Dagger factory for PersistentSettings. Each get() asks the Context provider for a context and
 * passes it to SettingsModule.providePersistentSettings. The result is null-checked, so a module
 * that returns null fails at injection time with NullPointerException rather than later where the
 * settings are used. Nothing is cached here.
 */
package ru.torvovio.app.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.torvovio.app.core.settings.PersistentSettings;

public final class SettingsModule_ProvidePersistentSettingsFactory
    implements Factory<PersistentSettings> {
  private final SettingsModule module;

  /**
   * The factory holds the provider, not a Context, and queries it again on every get().
   */
  private final Provider<Context> contextProvider;

  public SettingsModule_ProvidePersistentSettingsFactory(
      SettingsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SettingsModule_ProvidePersistentSettingsFactory create(
      SettingsModule module, Provider<Context> contextProvider) {
    return new SettingsModule_ProvidePersistentSettingsFactory(module, contextProvider);
  }

  public static PersistentSettings providePersistentSettings(
      SettingsModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providePersistentSettings(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PersistentSettings get() {
    return providePersistentSettings(module, contextProvider.get());
  }
}
