/*
 * Dagger factory that builds ActivityLifecycleLogger. get() calls the no-arg constructor, then
 * fills the context, settings and client fields from the providers through the members injector's
 * static setters. Each call to get() creates a new object and pulls a value from every provider.
 */
package ru.torvovio.app.lifecycle;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;

public final class ActivityLifecycleLogger_Factory implements Factory<ActivityLifecycleLogger> {
  private final Provider<Context> contextProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  public ActivityLifecycleLogger_Factory(Provider<Context> contextProvider,
      Provider<Settings> settingsProvider, Provider<TorvovioClient> torvovioClientProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.torvovioClientProvider = torvovioClientProvider;
  }

  @Override
  public ActivityLifecycleLogger get() {
    // Fields are injected after construction, so the constructor cannot use context, settings or
    // the client.
    ActivityLifecycleLogger instance = newInstance();
    ActivityLifecycleLogger_MembersInjector.injectContext(instance, contextProvider.get());
    ActivityLifecycleLogger_MembersInjector.injectSettings(instance, settingsProvider.get());
    ActivityLifecycleLogger_MembersInjector
        .injectTorvovioClient(instance, torvovioClientProvider.get());
    return instance;
  }

  public static ActivityLifecycleLogger_Factory create(Provider<Context> contextProvider,
      Provider<Settings> settingsProvider, Provider<TorvovioClient> torvovioClientProvider) {
    return new ActivityLifecycleLogger_Factory(contextProvider, settingsProvider, torvovioClientProvider);
  }

  public static ActivityLifecycleLogger newInstance() {
    return new ActivityLifecycleLogger();
  }
}
