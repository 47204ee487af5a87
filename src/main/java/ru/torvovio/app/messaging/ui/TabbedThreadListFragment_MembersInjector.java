/*
 * Supplies the Settings dependency to a TabbedThreadListFragment by writing its public field
 * directly. Each injectMembers call asks the stored provider for a value.
 */
package ru.torvovio.app.messaging.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.core.settings.Settings;

public final class TabbedThreadListFragment_MembersInjector implements MembersInjector<TabbedThreadListFragment> {
  private final Provider<Settings> settingsProvider;

  public TabbedThreadListFragment_MembersInjector(Provider<Settings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<TabbedThreadListFragment> create(
      Provider<Settings> settingsProvider) {
    return new TabbedThreadListFragment_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(TabbedThreadListFragment instance) {
    injectSettings(instance, settingsProvider.get());
  }

  /**
   * Needs settings to be non-private, since it assigns the field from outside the fragment class.
   */
  public static void injectSettings(TabbedThreadListFragment instance, Settings settings) {
    instance.settings = settings;
  }
}
