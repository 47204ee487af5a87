/*
 * Implements Dagger's MembersInjector for RemessageClient by filling its six dependency fields
 * from one Provider each. It holds the HTTP client, settings, event bus, Realm database wrapper,
 * threads repository and message queue providers. The providers are passed in through the
 * constructor or the equal create factory. injectMembers pulls a value from each provider and
 * hands it to the matching static inject method, which assigns that value straight to the client's
 * field. Because those assignments touch RemessageClient fields directly, the fields must be
 * visible to this class's package.
 */
package ru.torvovio.app.messaging;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.TorvovioRealmDb;
import ru.torvovio.app.room.messaging.threads.ThreadsRepository;

public final class RemessageClient_MembersInjector implements MembersInjector<RemessageClient> {
  /**
   * Providers are kept instead of values, so each injectMembers call asks them again; whether that
   * gives a shared or a fresh object depends on how each Provider is bound.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<TorvovioRealmDb> dbProvider;

  private final Provider<ThreadsRepository> threadsRepositoryProvider;

  private final Provider<MessageQueue> mqProvider;

  public RemessageClient_MembersInjector(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Settings> settingsProvider, Provider<EventBus> eventBusProvider,
      Provider<TorvovioRealmDb> dbProvider, Provider<ThreadsRepository> threadsRepositoryProvider,
      Provider<MessageQueue> mqProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.settingsProvider = settingsProvider;
    this.eventBusProvider = eventBusProvider;
    this.dbProvider = dbProvider;
    this.threadsRepositoryProvider = threadsRepositoryProvider;
    this.mqProvider = mqProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor and only forwards them to it.
   */
  public static MembersInjector<RemessageClient> create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Settings> settingsProvider,
      Provider<EventBus> eventBusProvider, Provider<TorvovioRealmDb> dbProvider,
      Provider<ThreadsRepository> threadsRepositoryProvider, Provider<MessageQueue> mqProvider) {
    return new RemessageClient_MembersInjector(okHttpClientProvider, settingsProvider, eventBusProvider, dbProvider, threadsRepositoryProvider, mqProvider);
  }

  /**
   * Each static inject method does a single field assignment with no checks, so a null argument is
   * stored as null.
   */
  public static void injectDb(RemessageClient instance, TorvovioRealmDb db) {
    instance.db = db;
  }

  public static void injectEventBus(RemessageClient instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectMq(RemessageClient instance, MessageQueue mq) {
    instance.mq = mq;
  }

  public static void injectOkHttpClient(RemessageClient instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  public static void injectSettings(RemessageClient instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectThreadsRepository(RemessageClient instance,
      ThreadsRepository threadsRepository) {
    instance.threadsRepository = threadsRepository;
  }

  @Override
  public void injectMembers(RemessageClient instance) {
    // Fields are set one by one in this order, so if a Provider throws, the fields before it stay
    // set and the ones after it are left untouched.
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectDb(instance, dbProvider.get());
    injectThreadsRepository(instance, threadsRepositoryProvider.get());
    injectMq(instance, mqProvider.get());
  }
}
