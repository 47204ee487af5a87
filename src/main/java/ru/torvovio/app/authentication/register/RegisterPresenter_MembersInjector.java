/*
 * Dagger members injector that sets RegisterPresenter's settings, torvovioClient and repository
 * fields by direct assignment. This needs those fields to be non-private and visible from this
 * package. injectMembers pulls one value from each provider in that order, and
 * RegisterPresenter_Factory reuses the static inject methods after construction.
 */
package ru.torvovio.app.authentication.register;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.room.workcategories.WorkCategoriesRepository;

public final class RegisterPresenter_MembersInjector implements MembersInjector<RegisterPresenter> {
  private final Provider<Settings> settingsProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<WorkCategoriesRepository> repositoryProvider;

  public RegisterPresenter_MembersInjector(Provider<Settings> settingsProvider,
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<WorkCategoriesRepository> repositoryProvider) {
    this.settingsProvider = settingsProvider;
    this.torvovioClientProvider = torvovioClientProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<RegisterPresenter> create(
      Provider<Settings> settingsProvider, Provider<TorvovioClient> torvovioClientProvider,
      Provider<WorkCategoriesRepository> repositoryProvider) {
    return new RegisterPresenter_MembersInjector(settingsProvider, torvovioClientProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(RegisterPresenter instance) {
    // Each call fetches values from the providers and overwrites the three fields, so injecting a
    // second time replaces the earlier dependencies.
    injectSettings(instance, settingsProvider.get());
    injectTorvovioClient(instance, torvovioClientProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectSettings(RegisterPresenter instance, Settings settings) {
    // Assigns without a null check, so a provider that returns null leaves the field null.
    instance.settings = settings;
  }

  public static void injectTorvovioClient(RegisterPresenter instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectRepository(RegisterPresenter instance,
      WorkCategoriesRepository repository) {
    instance.repository = repository;
  }
}
