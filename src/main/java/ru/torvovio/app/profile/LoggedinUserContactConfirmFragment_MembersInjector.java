/*
 * Fills the three injected public fields of LoggedinUserContactConfirmFragment. One Provider per
 * field is kept from construction. injectMembers asks each provider for a value, in the order
 * client, bus, settings, and assigns it directly. The static inject methods each set one field on
 * their own.
 */
package ru.torvovio.app.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;

public final class LoggedinUserContactConfirmFragment_MembersInjector implements MembersInjector<LoggedinUserContactConfirmFragment> {
  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<Settings> settingsProvider;

  public LoggedinUserContactConfirmFragment_MembersInjector(
      Provider<TorvovioClient> torvovioClientProvider, Provider<EventBus> busProvider,
      Provider<Settings> settingsProvider) {
    this.torvovioClientProvider = torvovioClientProvider;
    this.busProvider = busProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Static factory matching the constructor; it stores the same three providers.
   */
  public static MembersInjector<LoggedinUserContactConfirmFragment> create(
      Provider<TorvovioClient> torvovioClientProvider, Provider<EventBus> busProvider,
      Provider<Settings> settingsProvider) {
    return new LoggedinUserContactConfirmFragment_MembersInjector(
        torvovioClientProvider, busProvider, settingsProvider);
  }

  @Override
  public void injectMembers(LoggedinUserContactConfirmFragment instance) {
    // get() is called on every injection, so each fragment receives whatever its provider supplies
    // at that moment.
    injectTorvovioClient(instance, torvovioClientProvider.get());
    injectBus(instance, busProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectTorvovioClient(LoggedinUserContactConfirmFragment instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectBus(LoggedinUserContactConfirmFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectSettings(LoggedinUserContactConfirmFragment instance,
      Settings settings) {
    instance.settings = settings;
  }
}
