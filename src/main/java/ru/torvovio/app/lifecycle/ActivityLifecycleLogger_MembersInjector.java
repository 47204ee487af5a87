/*
 * Dagger members injector that assigns ActivityLifecycleLogger's three public @Inject fields.
 * injectMembers pulls context, settings and client from their providers in that order and writes
 * each one through a static setter. The factory reuses the same setters, so both paths set the
 * fields the same way.
 */
package ru.torvovio.app.lifecycle;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;

public final class ActivityLifecycleLogger_MembersInjector implements MembersInjector<ActivityLifecycleLogger> {
  private final Provider<Context> contextProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  public ActivityLifecycleLogger_MembersInjector(Provider<Context> contextProvider,
      Provider<Settings> settingsProvider, Provider<TorvovioClient> torvovioClientProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.torvovioClientProvider = torvovioClientProvider;
  }

  public static MembersInjector<ActivityLifecycleLogger> create(
      Provider<Context> contextProvider, Provider<Settings> settingsProvider,
      Provider<TorvovioClient> torvovioClientProvider) {
    return new ActivityLifecycleLogger_MembersInjector(contextProvider, settingsProvider, torvovioClientProvider);
  }

  /**
   * Used on an instance that already exists; each field is overwritten with whatever its provider
   * currently returns.
   */
  @Override
  public void injectMembers(ActivityLifecycleLogger instance) {
    injectContext(instance, contextProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectTorvovioClient(instance, torvovioClientProvider.get());
  }

  /**
   * The setters write the public fields directly, which is why those fields cannot be private.
   */
  public static void injectContext(ActivityLifecycleLogger instance, Context context) {
    instance.context = context;
  }

  public static void injectSettings(ActivityLifecycleLogger instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectTorvovioClient(ActivityLifecycleLogger instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }
}
