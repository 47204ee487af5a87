/*
 * Dagger members injector for AboutActivity: injectMembers takes a Settings from the provider on
 * every call and writes it into the activity's public settings field through the static
 * injectSettings, which can also be called directly with a ready instance.
 */
package ru.torvovio.app;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.core.settings.Settings;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  public final Provider<Settings> settingsProvider;

  public AboutActivity_MembersInjector(Provider<Settings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<AboutActivity> create(Provider<Settings> settingsProvider) {
    return new AboutActivity_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectSettings(AboutActivity instance, Settings settings) {
    instance.settings = settings;
  }
}
