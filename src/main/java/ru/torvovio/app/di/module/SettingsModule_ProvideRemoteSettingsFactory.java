/*
 * Dagger factory for RemoteSettings, built in the same way as the persistent variant. get()
 * fetches a Context and passes it to SettingsModule.provideRemoteSettings, then null-checks the
 * result. Every call goes back to the module, and any reuse of the instance depends on how the
 * component scopes this binding.
 */
package ru.torvovio.app.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.torvovio.app.core.settings.RemoteSettings;

public final class SettingsModule_ProvideRemoteSettingsFactory
    implements Factory<RemoteSettings> {
  private final SettingsModule module;

  private final Provider<Context> contextProvider;

  public SettingsModule_ProvideRemoteSettingsFactory(
      SettingsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SettingsModule_ProvideRemoteSettingsFactory create(
      SettingsModule module, Provider<Context> contextProvider) {
    return new SettingsModule_ProvideRemoteSettingsFactory(module, contextProvider);
  }

  public static RemoteSettings provideRemoteSettings(
      SettingsModule instance, Context context) {
    // A null result throws NullPointerException with the message below instead of being injected.
    return Preconditions.checkNotNull(
        instance.provideRemoteSettings(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RemoteSettings get() {
    return provideRemoteSettings(module, contextProvider.get());
  }
}
