/*
 * Dagger Factory that builds a RegisterPresenter in two phases. First the view goes through the
 * constructor, then settings, the API client and the work-category repository are set as fields
 * through RegisterPresenter_MembersInjector. Each get() call asks every provider again and builds
 * a new presenter.
 */
package ru.torvovio.app.authentication.register;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.room.workcategories.WorkCategoriesRepository;

public final class RegisterPresenter_Factory implements Factory<RegisterPresenter> {
  private final Provider<RegisterContract.RegisterView> viewProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<WorkCategoriesRepository> repositoryProvider;

  public RegisterPresenter_Factory(Provider<RegisterContract.RegisterView> viewProvider,
      Provider<Settings> settingsProvider, Provider<TorvovioClient> torvovioClientProvider,
      Provider<WorkCategoriesRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.settingsProvider = settingsProvider;
    this.torvovioClientProvider = torvovioClientProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RegisterPresenter get() {
    // Fields are injected only after the constructor returns, so RegisterPresenter's constructor
    // cannot rely on settings, torvovioClient or repository already being set.
    RegisterPresenter instance = newInstance(viewProvider.get());
    RegisterPresenter_MembersInjector.injectSettings(instance, settingsProvider.get());
    RegisterPresenter_MembersInjector.injectTorvovioClient(instance, torvovioClientProvider.get());
    RegisterPresenter_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static RegisterPresenter_Factory create(Provider<RegisterContract.RegisterView> viewProvider,
      Provider<Settings> settingsProvider, Provider<TorvovioClient> torvovioClientProvider,
      Provider<WorkCategoriesRepository> repositoryProvider) {
    return new RegisterPresenter_Factory(viewProvider, settingsProvider, torvovioClientProvider, repositoryProvider);
  }

  /**
   * Calls the constructor only. A presenter made here does not get its three injected fields set
   * by this method.
   */
  public static RegisterPresenter newInstance(RegisterContract.RegisterView view) {
    return new RegisterPresenter(view);
  }
}
