/*
 * Dagger members injector that fills the torvovioApi and settings fields of an existing
 * TeamEditViewModel from two providers. The static inject methods let a component set one field at
 * a time, and injectMembers sets both in turn.
 */
package ru.torvovio.app.profile.team;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioApi;
import ru.torvovio.app.core.settings.Settings;

public final class TeamEditViewModel_MembersInjector implements MembersInjector<TeamEditViewModel> {
  private final Provider<TorvovioApi> torvovioApiProvider;

  private final Provider<Settings> settingsProvider;

  public TeamEditViewModel_MembersInjector(Provider<TorvovioApi> torvovioApiProvider,
      Provider<Settings> settingsProvider) {
    this.torvovioApiProvider = torvovioApiProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<TeamEditViewModel> create(
      Provider<TorvovioApi> torvovioApiProvider, Provider<Settings> settingsProvider) {
    return new TeamEditViewModel_MembersInjector(torvovioApiProvider, settingsProvider);
  }

  @Override
  public void injectMembers(TeamEditViewModel instance) {
    // Each call takes a value from each provider through get(), the API first and then settings.
    injectTorvovioApi(instance, torvovioApiProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  /**
   * Writes the field directly, so the view model's torvovioApi and settings fields must not be
   * private for this class to compile.
   */
  public static void injectTorvovioApi(TeamEditViewModel instance,
      TorvovioApi torvovioApi) {
    instance.torvovioApi = torvovioApi;
  }

  public static void injectSettings(TeamEditViewModel instance, Settings settings) {
    instance.settings = settings;
  }
}
