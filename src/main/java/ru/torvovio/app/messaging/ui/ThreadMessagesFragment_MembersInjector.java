/*
 * Fills the seven dependency fields of a ThreadMessagesFragment from Dagger providers. An instance
 * made through create keeps one Provider per dependency. Each injectMembers call asks every
 * provider for a value and writes it into the matching field through the static inject methods.
 * Because get is called on every injection, whether two fragments share an object depends on each
 * provider's scope, not on this class. The static setters can also be called on their own to set a
 * single field.
 */
package ru.torvovio.app.messaging.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.TorvovioRealmDb;
import ru.torvovio.app.messaging.MessageQueue;
import ru.torvovio.app.messaging.RemessageClient;
import ru.torvovio.app.messaging.ThreadMessagesPresenter;
import ru.torvovio.app.notifications.Notificator;

public final class ThreadMessagesFragment_MembersInjector implements MembersInjector<ThreadMessagesFragment> {
  private final Provider<MessageQueue> mqProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<TorvovioRealmDb> dbProvider;

  private final Provider<RemessageClient> remessageClientProvider;

  private final Provider<Notificator> notificatorProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<ThreadMessagesPresenter> presenterProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until injectMembers
   * runs.
   */
  public ThreadMessagesFragment_MembersInjector(Provider<MessageQueue> mqProvider,
      Provider<Settings> settingsProvider, Provider<TorvovioRealmDb> dbProvider,
      Provider<RemessageClient> remessageClientProvider,
      Provider<Notificator> notificatorProvider,
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<ThreadMessagesPresenter> presenterProvider) {
    this.mqProvider = mqProvider;
    this.settingsProvider = settingsProvider;
    this.dbProvider = dbProvider;
    this.remessageClientProvider = remessageClientProvider;
    this.notificatorProvider = notificatorProvider;
    this.torvovioClientProvider = torvovioClientProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Factory used in place of the constructor; it takes the providers in the same order as the
   * constructor.
   */
  public static MembersInjector<ThreadMessagesFragment> create(
      Provider<MessageQueue> mqProvider, Provider<Settings> settingsProvider,
      Provider<TorvovioRealmDb> dbProvider, Provider<RemessageClient> remessageClientProvider,
      Provider<Notificator> notificatorProvider,
      Provider<TorvovioClient> torvovioClientProvider,
      Provider<ThreadMessagesPresenter> presenterProvider) {
    return new ThreadMessagesFragment_MembersInjector(mqProvider, settingsProvider, dbProvider, remessageClientProvider, notificatorProvider, torvovioClientProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ThreadMessagesFragment instance) {
    // Fields are set one after another in this fixed order. If a provider throws, the earlier
    // fields stay set and the later ones are left untouched. The fragment fields are written
    // directly, so they cannot be private.
    injectMq(instance, mqProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectDb(instance, dbProvider.get());
    injectRemessageClient(instance, remessageClientProvider.get());
    injectNotificator(instance, notificatorProvider.get());
    injectTorvovioClient(instance, torvovioClientProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Each static inject method overwrites one field with no null check, so passing null clears that
   * dependency.
   */
  public static void injectMq(ThreadMessagesFragment instance, MessageQueue mq) {
    instance.mq = mq;
  }

  public static void injectSettings(ThreadMessagesFragment instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectDb(ThreadMessagesFragment instance, TorvovioRealmDb db) {
    instance.db = db;
  }

  public static void injectRemessageClient(ThreadMessagesFragment instance,
      RemessageClient remessageClient) {
    instance.remessageClient = remessageClient;
  }

  public static void injectNotificator(ThreadMessagesFragment instance, Notificator notificator) {
    instance.notificator = notificator;
  }

  public static void injectTorvovioClient(ThreadMessagesFragment instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectPresenter(ThreadMessagesFragment instance,
      ThreadMessagesPresenter presenter) {
    instance.presenter = presenter;
  }
}
