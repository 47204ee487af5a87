/*
 * Dagger members injector for RoutingActivity: injectMembers fetches a Settings from the stored
 * provider and writes it into the activity's public settings field through injectSettings. The
 * field must be public or package-visible for this direct assignment.
 */
package ru.torvovio.app.routing;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.core.settings.Settings;

public final class RoutingActivity_MembersInjector implements MembersInjector<RoutingActivity> {
  private final Provider<Settings> settingsProvider;

  public RoutingActivity_MembersInjector(Provider<Settings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<RoutingActivity> create(Provider<Settings> settingsProvider) {
    return new RoutingActivity_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(RoutingActivity instance) {
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectSettings(RoutingActivity instance, Settings settings) {
    instance.settings = settings;
  }
}
