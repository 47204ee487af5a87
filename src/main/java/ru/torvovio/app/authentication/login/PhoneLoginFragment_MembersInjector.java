/*
 * Sets the three injected fields of PhoneLoginFragment from Dagger providers. injectMembers calls
 * get() once on each provider per call, in the order OkHttpClient, TorvovioClient, Settings, and
 * assigns the results straight to the public fields. The static inject methods let one field be
 * assigned alone, and create only wraps the constructor.
 */
package ru.torvovio.app.authentication.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;

public final class PhoneLoginFragment_MembersInjector implements MembersInjector<PhoneLoginFragment> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<Settings> settingsProvider;

  public PhoneLoginFragment_MembersInjector(Provider<OkHttpClient> okHttpClientProvider,
      Provider<TorvovioClient> torvovioClientProvider, Provider<Settings> settingsProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.torvovioClientProvider = torvovioClientProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<PhoneLoginFragment> create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<TorvovioClient> torvovioClientProvider, Provider<Settings> settingsProvider) {
    return new PhoneLoginFragment_MembersInjector(okHttpClientProvider, torvovioClientProvider, settingsProvider);
  }

  /**
   * Each call asks the providers again; whether that yields new instances depends on the
   * providers' scope.
   */
  @Override
  public void injectMembers(PhoneLoginFragment instance) {
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectTorvovioClient(instance, torvovioClientProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectOkHttpClient(PhoneLoginFragment instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  public static void injectTorvovioClient(PhoneLoginFragment instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectSettings(PhoneLoginFragment instance, Settings settings) {
    instance.settings = settings;
  }
}
