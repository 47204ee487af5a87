/*
 * Builds a Notificator from three dependencies: a Context, a NewOrderNotificationRepository and
 * Settings. Each get() resolves them from their providers and passes them to
 * TorvovioModule.provideNotificator. Java evaluates the arguments left to right, so an exception
 * while resolving an earlier dependency stops the later ones from being requested. The result is
 * null-checked before it is returned, and nothing is cached between calls.
 */
package ru.torvovio.app.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.notifications.Notificator;
import ru.torvovio.app.room.notifications.order.NewOrderNotificationRepository;

public final class TorvovioModule_ProvideNotificatorFactory implements Factory<Notificator> {
  private final TorvovioModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NewOrderNotificationRepository> repositoryProvider;

  /**
   * Typed as the general Settings. The concrete object depends on what the component binds to that
   * type.
   */
  private final Provider<Settings> settingsProvider;

  public TorvovioModule_ProvideNotificatorFactory(
      TorvovioModule module,
      Provider<Context> contextProvider,
      Provider<NewOrderNotificationRepository> repositoryProvider,
      Provider<Settings> settingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  public static TorvovioModule_ProvideNotificatorFactory create(
      TorvovioModule module,
      Provider<Context> contextProvider,
      Provider<NewOrderNotificationRepository> repositoryProvider,
      Provider<Settings> settingsProvider) {
    return new TorvovioModule_ProvideNotificatorFactory(
        module, contextProvider, repositoryProvider, settingsProvider);
  }

  public static Notificator provideNotificator(
      TorvovioModule instance,
      Context context,
      NewOrderNotificationRepository repository,
      Settings settings) {
    // Lets callers that already hold all three dependencies invoke the module directly. The same
    // null check applies as in get().
    return Preconditions.checkNotNull(
        instance.provideNotificator(context, repository, settings),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Notificator get() {
    return provideNotificator(
        module, contextProvider.get(), repositoryProvider.get(), settingsProvider.get());
  }
}
