/*
 * Fills the windowManager and settings fields of a PromoDialogFragment, taking one value from each
 * provider per injectMembers call. create wraps the two providers, while the static inject methods
 * each set one field from a value passed directly, with no provider involved. Because the fields
 * are written directly, they cannot be private in PromoDialogFragment.
 */
package ru.torvovio.app.dialogs.promo;

import android.view.WindowManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.core.settings.Settings;

public final class PromoDialogFragment_MembersInjector implements MembersInjector<PromoDialogFragment> {
  private final Provider<WindowManager> windowManagerProvider;

  private final Provider<Settings> settingsProvider;

  public PromoDialogFragment_MembersInjector(Provider<WindowManager> windowManagerProvider, Provider<Settings> settingsProvider) {
    this.windowManagerProvider = windowManagerProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<PromoDialogFragment> create(Provider<WindowManager> windowManagerProvider, Provider<Settings> settingsProvider) {
    return new PromoDialogFragment_MembersInjector(windowManagerProvider, settingsProvider);
  }

  @Override
  public void injectMembers(PromoDialogFragment instance) {
    // windowManager is set before settings, so if the settings provider throws, windowManager is
    // already assigned.
    instance.windowManager = windowManagerProvider.get();
    instance.settings = settingsProvider.get();
  }

  public static void injectWindowManager(PromoDialogFragment instance, WindowManager windowManager) {
    instance.windowManager = windowManager;
  }

  public static void injectSettings(PromoDialogFragment instance, Settings settings) {
    instance.settings = settings;
  }
}
