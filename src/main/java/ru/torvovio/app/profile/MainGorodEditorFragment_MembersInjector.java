/*
 * Fills the four injected fields of MainGorodEditorFragment from providers held since
 * construction. injectMembers asks each provider once per call, in the order client, settings, geo
 * coder, regions directory, and passes each value to a static helper. Each helper assigns its
 * field directly, which is why those fields are public. The helpers can also be called on their
 * own to set a single field without a provider.
 */
package ru.torvovio.app.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.map.geocoder.YaGeoCoderOperation;
import ru.torvovio.app.regions.RegionsDirectoryV2;

public final class MainGorodEditorFragment_MembersInjector implements MembersInjector<MainGorodEditorFragment> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<YaGeoCoderOperation> geoCoderProvider;

  private final Provider<RegionsDirectoryV2> regionsDirectoryProvider;

  public MainGorodEditorFragment_MembersInjector(
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<Settings> settingsProvider,
      Provider<YaGeoCoderOperation> geoCoderProvider,
      Provider<RegionsDirectoryV2> regionsDirectoryProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
    this.settingsProvider = settingsProvider;
    this.geoCoderProvider = geoCoderProvider;
    this.regionsDirectoryProvider = regionsDirectoryProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<MainGorodEditorFragment> create(
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<Settings> settingsProvider,
      Provider<YaGeoCoderOperation> geoCoderProvider,
      Provider<RegionsDirectoryV2> regionsDirectoryProvider) {
    return new MainGorodEditorFragment_MembersInjector(torvovioClientProvider, settingsProvider, geoCoderProvider, regionsDirectoryProvider);
  }

  /**
   * Nothing is cached here: each call asks every provider again, so whether fragments share
   * instances depends on the providers.
   */
  @Override
  public void injectMembers(MainGorodEditorFragment instance) {
    injectTorvovioClient(instance, torvovioClientProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectGeoCoder(instance, geoCoderProvider.get());
    injectRegionsDirectory(instance, regionsDirectoryProvider.get());
  }

  public static void injectGeoCoder(MainGorodEditorFragment instance, YaGeoCoderOperation geoCoder) {
    instance.geoCoder = geoCoder;
  }

  public static void injectRegionsDirectory(MainGorodEditorFragment instance,
      RegionsDirectoryV2 regionsDirectory) {
    instance.regionsDirectory = regionsDirectory;
  }

  public static void injectTorvovioClient(MainGorodEditorFragment instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectSettings(MainGorodEditorFragment instance, Settings settings) {
    instance.settings = settings;
  }
}
