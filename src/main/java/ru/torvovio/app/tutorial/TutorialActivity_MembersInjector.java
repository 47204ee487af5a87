/*
 * Sets TutorialActivity's settings field from settingsProvider, calling get once for each
 * injectMembers call; create builds the same injector as the constructor.
 */
package ru.torvovio.app.tutorial;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.core.settings.Settings;

public final class TutorialActivity_MembersInjector implements MembersInjector<TutorialActivity> {
  private final Provider<Settings> settingsProvider;

  public TutorialActivity_MembersInjector(Provider<Settings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<TutorialActivity> create(Provider<Settings> settingsProvider) {
    return new TutorialActivity_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(TutorialActivity instance) {
    injectSettings(instance, settingsProvider.get());
  }

  /**
   * Writes the field directly, so settings must not be private in TutorialActivity.
   */
  public static void injectSettings(TutorialActivity instance, Settings settings) {
    instance.settings = settings;
  }
}
