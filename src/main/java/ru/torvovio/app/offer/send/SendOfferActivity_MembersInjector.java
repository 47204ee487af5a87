/*
 * Fills six dependency fields of an already constructed SendOfferActivity from Dagger providers.
 * The constructor or create() stores one Provider per dependency. injectMembers then asks each
 * provider for an instance and passes it to a static setter that assigns the matching field. The
 * static setters also work alone to set a single field. Because the fields are assigned directly
 * from this package, the activity must not declare them private.
 */
package ru.torvovio.app.offer.send;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.abuse.detector.AbuseDetector;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.PersistentSettings;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.regions.RegionsDirectoryV2;
import ru.torvovio.app.room.offer.FilledOfferRepository;

public final class SendOfferActivity_MembersInjector implements MembersInjector<SendOfferActivity> {
  /**
   * Providers are kept rather than instances, so each injectMembers call draws its own get()
   * results. Whether those are new or shared objects depends on the provider's scope.
   */
  private final Provider<Settings> settingsProvider;

  private final Provider<PersistentSettings> persistentSettingsProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<AbuseDetector> abuseDetectorProvider;

  private final Provider<RegionsDirectoryV2> regionsDirectoryV2Provider;

  private final Provider<FilledOfferRepository> filledOfferRepositoryProvider;

  public SendOfferActivity_MembersInjector(Provider<Settings> settingsProvider,
      Provider<PersistentSettings> persistentSettingsProvider,
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<AbuseDetector> abuseDetectorProvider,
      Provider<RegionsDirectoryV2> regionsDirectoryV2Provider,
      Provider<FilledOfferRepository> filledOfferRepositoryProvider) {
    this.settingsProvider = settingsProvider;
    this.persistentSettingsProvider = persistentSettingsProvider;
    this.torvovioClientProvider = torvovioClientProvider;
    this.abuseDetectorProvider = abuseDetectorProvider;
    this.regionsDirectoryV2Provider = regionsDirectoryV2Provider;
    this.filledOfferRepositoryProvider = filledOfferRepositoryProvider;
  }

  /**
   * Same as calling the constructor, but the result is typed as the MembersInjector interface.
   */
  public static MembersInjector<SendOfferActivity> create(
      Provider<Settings> settingsProvider,
      Provider<PersistentSettings> persistentSettingsProvider,
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<AbuseDetector> abuseDetectorProvider,
      Provider<RegionsDirectoryV2> regionsDirectoryV2Provider,
      Provider<FilledOfferRepository> filledOfferRepositoryProvider) {
    return new SendOfferActivity_MembersInjector(
        settingsProvider,
        persistentSettingsProvider,
        torvovioClientProvider,
        abuseDetectorProvider,
        regionsDirectoryV2Provider,
        filledOfferRepositoryProvider);
  }

  @Override
  public void injectMembers(SendOfferActivity instance) {
    injectSettings(instance, settingsProvider.get());
    injectPersistentSettings(instance, persistentSettingsProvider.get());
    injectTorvovioClient(instance, torvovioClientProvider.get());
    injectAbuseDetector(instance, abuseDetectorProvider.get());
    injectRegionsDirectoryV2(instance, regionsDirectoryV2Provider.get());
    injectFilledOfferRepository(instance, filledOfferRepositoryProvider.get());
  }

  /**
   * Each static inject method writes its field directly with no null check, so a null argument
   * leaves that field null. Being public and static, they can set one dependency without an
   * injector instance.
   */
  public static void injectSettings(SendOfferActivity instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectPersistentSettings(
      SendOfferActivity instance, PersistentSettings persistentSettings) {
    instance.persistentSettings = persistentSettings;
  }

  public static void injectTorvovioClient(
      SendOfferActivity instance, TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectAbuseDetector(SendOfferActivity instance, AbuseDetector abuseDetector) {
    instance.abuseDetector = abuseDetector;
  }

  public static void injectRegionsDirectoryV2(
      SendOfferActivity instance, RegionsDirectoryV2 regionsDirectoryV2) {
    instance.regionsDirectoryV2 = regionsDirectoryV2;
  }

  public static void injectFilledOfferRepository(
      SendOfferActivity instance, FilledOfferRepository filledOfferRepository) {
    instance.filledOfferRepository = filledOfferRepository;
  }
}
