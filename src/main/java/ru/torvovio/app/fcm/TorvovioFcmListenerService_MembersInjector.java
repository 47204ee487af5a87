/*
 * Prepares a TorvovioFcmListenerService by writing its fields straight from providers, so those
 * fields cannot be private. injectMembers reads all five providers once per call and in a fixed
 * order, while each static inject method sets just one field from a value passed in, leaving the
 * others as they were. create does no more than wrap the providers, so no dependency is built
 * until injectMembers runs.
 */
package ru.torvovio.app.fcm;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.notifications.Notificator;

/**
 * Fills five fields of TorvovioFcmListenerService: event bus, Gson, notificator, settings and the
 * messaging interactor.
 */
public final class TorvovioFcmListenerService_MembersInjector implements MembersInjector<TorvovioFcmListenerService> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Notificator> notificatorProvider;

  private final Provider<Settings> settingsProvider;

  /**
   * This provider yields FirebaseMessagingInteractor, which the interactor factory builds from
   * settings, API, messaging client and database providers.
   */
  private final Provider<FirebaseMessagingInteractor> interactorProvider;

  public TorvovioFcmListenerService_MembersInjector(Provider<EventBus> eventBusProvider, Provider<Gson> gsonProvider, Provider<Notificator> notificatorProvider, Provider<Settings> settingsProvider, Provider<FirebaseMessagingInteractor> interactorProvider) {
    this.eventBusProvider = eventBusProvider;
    this.gsonProvider = gsonProvider;
    this.notificatorProvider = notificatorProvider;
    this.settingsProvider = settingsProvider;
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<TorvovioFcmListenerService> create(Provider<EventBus> eventBusProvider, Provider<Gson> gsonProvider, Provider<Notificator> notificatorProvider, Provider<Settings> settingsProvider, Provider<FirebaseMessagingInteractor> interactorProvider) {
    return new TorvovioFcmListenerService_MembersInjector(eventBusProvider, gsonProvider, notificatorProvider, settingsProvider, interactorProvider);
  }

  @Override
  public void injectMembers(TorvovioFcmListenerService instance) {
    // The order is event bus, Gson, notificator, settings, interactor; if one provider throws, the
    // fields before it are already set and the rest stay untouched.
    instance.eventBus = eventBusProvider.get();
    instance.gson = gsonProvider.get();
    instance.notificator = notificatorProvider.get();
    instance.settings = settingsProvider.get();
    instance.interactor = interactorProvider.get();
  }

  /**
   * Sets one field without asking any provider, which helps when the other fields are filled
   * another way.
   */
  public static void injectEventBus(TorvovioFcmListenerService instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectGson(TorvovioFcmListenerService instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectNotificator(TorvovioFcmListenerService instance, Notificator notificator) {
    instance.notificator = notificator;
  }

  public static void injectSettings(TorvovioFcmListenerService instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectInteractor(TorvovioFcmListenerService instance, FirebaseMessagingInteractor interactor) {
    instance.interactor = interactor;
  }
}
