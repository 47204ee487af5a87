/*
 * Fills the six injected public fields of an already built ThreadMessagesPresenter from Providers.
 * injectMembers asks each provider once per call and hands the value to a static setter. The
 * factory calls those same static setters after the constructor, so both paths assign the fields
 * identically.
 */
package ru.torvovio.app.messaging;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.database.TorvovioRealmDb;
import ru.torvovio.app.notifications.Notificator;
import ru.torvovio.app.room.messaging.threads.ThreadsRepository;

/**
 * Covers only the field dependencies; the view and thread id are constructor arguments and are not
 * handled here.
 */
public final class ThreadMessagesPresenter_MembersInjector implements MembersInjector<ThreadMessagesPresenter> {
  private final Provider<ThreadsRepository> threadsRepositoryProvider;

  private final Provider<RemessageClient> remessageClientProvider;

  private final Provider<Notificator> notificatorProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<TorvovioRealmDb> dbProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until injectMembers
   * runs.
   */
  public ThreadMessagesPresenter_MembersInjector(
      Provider<ThreadsRepository> threadsRepositoryProvider,
      Provider<RemessageClient> remessageClientProvider, Provider<Notificator> notificatorProvider,
      Provider<TorvovioClient> torvovioClientProvider, Provider<TorvovioRealmDb> dbProvider,
      Provider<EventBus> eventBusProvider) {
    this.threadsRepositoryProvider = threadsRepositoryProvider;
    this.remessageClientProvider = remessageClientProvider;
    this.notificatorProvider = notificatorProvider;
    this.torvovioClientProvider = torvovioClientProvider;
    this.dbProvider = dbProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Returns a new injector over the given providers; it has no other setup.
   */
  public static MembersInjector<ThreadMessagesPresenter> create(
      Provider<ThreadsRepository> threadsRepositoryProvider,
      Provider<RemessageClient> remessageClientProvider, Provider<Notificator> notificatorProvider,
      Provider<TorvovioClient> torvovioClientProvider, Provider<TorvovioRealmDb> dbProvider,
      Provider<EventBus> eventBusProvider) {
    return new ThreadMessagesPresenter_MembersInjector(threadsRepositoryProvider, remessageClientProvider, notificatorProvider, torvovioClientProvider, dbProvider, eventBusProvider);
  }

  /**
   * Each call fetches a fresh value from every provider and overwrites the fields. Calling it
   * twice can therefore replace dependencies the presenter is already using, such as the EventBus
   * it registered on.
   */
  @Override
  public void injectMembers(ThreadMessagesPresenter instance) {
    injectThreadsRepository(instance, threadsRepositoryProvider.get());
    injectRemessageClient(instance, remessageClientProvider.get());
    injectNotificator(instance, notificatorProvider.get());
    injectTorvovioClient(instance, torvovioClientProvider.get());
    injectDb(instance, dbProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  /**
   * Each setter below is a plain field assignment with no null check; a null from a provider is
   * stored as is.
   */
  public static void injectDb(ThreadMessagesPresenter instance, TorvovioRealmDb db) {
    instance.db = db;
  }

  public static void injectEventBus(ThreadMessagesPresenter instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectNotificator(ThreadMessagesPresenter instance, Notificator notificator) {
    instance.notificator = notificator;
  }

  public static void injectRemessageClient(ThreadMessagesPresenter instance,
      RemessageClient remessageClient) {
    instance.remessageClient = remessageClient;
  }

  public static void injectTorvovioClient(ThreadMessagesPresenter instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectThreadsRepository(ThreadMessagesPresenter instance,
      ThreadsRepository threadsRepository) {
    instance.threadsRepository = threadsRepository;
  }
}
