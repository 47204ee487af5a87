/*
 * Fills the injected fields of PaymentActivity: the API client, the settings and the regions
 * directory. injectMembers reads one value from each provider and writes it straight into the
 * activity's fields. These fields stay null until injection has run, so injection must happen
 * before any code that reads them. Each static inject method sets a single field and can be called
 * on its own.
 */
package ru.torvovio.app.billing.mvp;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.regions.RegionsDirectoryV2;

public final class PaymentActivity_MembersInjector implements MembersInjector<PaymentActivity> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<RegionsDirectoryV2> regionsDirectoryV2Provider;

  public PaymentActivity_MembersInjector(Provider<TorvovioClient> torvovioClientProvider,
      Provider<Settings> settingsProvider,
      Provider<RegionsDirectoryV2> regionsDirectoryV2Provider) {
    this.torvovioClientProvider = torvovioClientProvider;
    this.settingsProvider = settingsProvider;
    this.regionsDirectoryV2Provider = regionsDirectoryV2Provider;
  }

  public static MembersInjector<PaymentActivity> create(
      Provider<TorvovioClient> torvovioClientProvider, Provider<Settings> settingsProvider,
      Provider<RegionsDirectoryV2> regionsDirectoryV2Provider) {
    return new PaymentActivity_MembersInjector(torvovioClientProvider, settingsProvider, regionsDirectoryV2Provider);
  }

  @Override
  public void injectMembers(PaymentActivity instance) {
    // The order is client, then settings, then regions. Each provider is asked once per
    // injectMembers call, so injecting the same activity twice replaces all three fields with
    // whatever the providers return at that moment.
    injectTorvovioClient(instance, torvovioClientProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectRegionsDirectoryV2(instance, regionsDirectoryV2Provider.get());
  }

  public static void injectTorvovioClient(PaymentActivity instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectSettings(PaymentActivity instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectRegionsDirectoryV2(PaymentActivity instance,
      RegionsDirectoryV2 regionsDirectoryV2) {
    instance.regionsDirectoryV2 = regionsDirectoryV2;
  }
}
