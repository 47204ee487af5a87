/*
 * Fills PhoneEditorFragment's three injected fields (client, event bus, settings) from Dagger
 * providers. injectMembers takes one instance from each provider per call and assigns it through
 * the static setters, which write the public fields directly, so those fields must not become
 * private.
 */
package ru.torvovio.app.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;

public final class PhoneEditorFragment_MembersInjector implements MembersInjector<PhoneEditorFragment> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<Settings> settingsProvider;

  public PhoneEditorFragment_MembersInjector(Provider<TorvovioClient> torvovioClientProvider,
      Provider<EventBus> busProvider, Provider<Settings> settingsProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
    this.busProvider = busProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<PhoneEditorFragment> create(
      Provider<TorvovioClient> torvovioClientProvider, Provider<EventBus> busProvider,
      Provider<Settings> settingsProvider) {
    return new PhoneEditorFragment_MembersInjector(torvovioClientProvider, busProvider, settingsProvider);
  }

  /**
   * get() is called on every injection, so whether instances are shared depends on how the
   * providers are scoped.
   */
  @Override
  public void injectMembers(PhoneEditorFragment instance) {
    injectTorvovioClient(instance, torvovioClientProvider.get());
    injectBus(instance, busProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  /**
   * Static, so these setters work without an injector instance.
   */
  public static void injectTorvovioClient(PhoneEditorFragment instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectBus(PhoneEditorFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectSettings(PhoneEditorFragment instance, Settings settings) {
    instance.settings = settings;
  }
}
