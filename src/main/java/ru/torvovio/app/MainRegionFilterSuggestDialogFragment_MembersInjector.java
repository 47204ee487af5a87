/*
 * Dagger members injector that fills the two public @Inject fields of
 * MainRegionFilterSuggestDialogFragment from providers. injectMembers is what the fragment's own
 * inject call reaches: it asks each provider for a value on every call, settings first, then the
 * regions directory. The static inject methods assign a single field directly, and injectMembers
 * uses them too.
 */
package ru.torvovio.app;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.regions.RegionsDirectoryV2;

public final class MainRegionFilterSuggestDialogFragment_MembersInjector
    implements MembersInjector<MainRegionFilterSuggestDialogFragment> {
  /**
   * Providers are kept rather than values, so whether each injection receives the same instance
   * depends on how the provider is scoped.
   */
  public final Provider<Settings> settingsProvider;

  public final Provider<RegionsDirectoryV2> regionsDirectoryV2Provider;

  public MainRegionFilterSuggestDialogFragment_MembersInjector(
      Provider<Settings> settingsProvider,
      Provider<RegionsDirectoryV2> regionsDirectoryV2Provider) {
    this.settingsProvider = settingsProvider;
    this.regionsDirectoryV2Provider = regionsDirectoryV2Provider;
  }

  public static MembersInjector<MainRegionFilterSuggestDialogFragment> create(
      Provider<Settings> settingsProvider,
      Provider<RegionsDirectoryV2> regionsDirectoryV2Provider) {
    return new MainRegionFilterSuggestDialogFragment_MembersInjector(
        settingsProvider, regionsDirectoryV2Provider);
  }

  @Override
  public void injectMembers(MainRegionFilterSuggestDialogFragment instance) {
    injectSettings(instance, settingsProvider.get());
    injectRegionsDirectoryV2(instance, regionsDirectoryV2Provider.get());
  }

  /**
   * Writes the field directly, which is why the fragment's injected fields cannot be private.
   */
  public static void injectSettings(MainRegionFilterSuggestDialogFragment instance,
      Settings settings) {
    instance.settings = settings;
  }

  public static void injectRegionsDirectoryV2(MainRegionFilterSuggestDialogFragment instance,
      RegionsDirectoryV2 regionsDirectoryV2) {
    instance.regionsDirectoryV2 = regionsDirectoryV2;
  }
}
