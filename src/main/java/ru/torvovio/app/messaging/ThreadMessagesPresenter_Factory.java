/*
 * Builds ThreadMessagesPresenter instances from eight Providers. The view and thread id go to the
 * constructor, and the other six are written into the presenter's public fields through the static
 * setters of ThreadMessagesPresenter_MembersInjector. Providers are only stored when the factory
 * is made and are queried inside get, so dependencies are resolved anew for each presenter.
 * Whether two presenters share a dependency depends on what each provider returns.
 */
package ru.torvovio.app.messaging;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.database.TorvovioRealmDb;
import ru.torvovio.app.notifications.Notificator;
import ru.torvovio.app.room.messaging.threads.ThreadsRepository;

public final class ThreadMessagesPresenter_Factory implements Factory<ThreadMessagesPresenter> {
  private final Provider<ThreadMessagesContract.View> viewProvider;

  private final Provider<String> threadIdProvider;

  private final Provider<ThreadsRepository> threadsRepositoryProvider;

  private final Provider<RemessageClient> remessageClientProvider;

  private final Provider<Notificator> notificatorProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<TorvovioRealmDb> dbProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Only keeps the providers; none is called here, so nothing is resolved until get.
   */
  public ThreadMessagesPresenter_Factory(Provider<ThreadMessagesContract.View> viewProvider,
      Provider<String> threadIdProvider, Provider<ThreadsRepository> threadsRepositoryProvider,
      Provider<RemessageClient> remessageClientProvider,
      Provider<Notificator> notificatorProvider, Provider<TorvovioClient> torvovioClientProvider,
      Provider<TorvovioRealmDb> dbProvider, Provider<EventBus> eventBusProvider) {
    this.viewProvider = viewProvider;
    this.threadIdProvider = threadIdProvider;
    this.threadsRepositoryProvider = threadsRepositoryProvider;
    this.remessageClientProvider = remessageClientProvider;
    this.notificatorProvider = notificatorProvider;
    this.torvovioClientProvider = torvovioClientProvider;
    this.dbProvider = dbProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Static twin of the constructor, taking the same eight providers in the same order.
   */
  public static ThreadMessagesPresenter_Factory create(
      Provider<ThreadMessagesContract.View> viewProvider, Provider<String> threadIdProvider,
      Provider<ThreadsRepository> threadsRepositoryProvider,
      Provider<RemessageClient> remessageClientProvider, Provider<Notificator> notificatorProvider,
      Provider<TorvovioClient> torvovioClientProvider, Provider<TorvovioRealmDb> dbProvider,
      Provider<EventBus> eventBusProvider) {
    return new ThreadMessagesPresenter_Factory(viewProvider, threadIdProvider,
        threadsRepositoryProvider, remessageClientProvider, notificatorProvider,
        torvovioClientProvider, dbProvider, eventBusProvider);
  }

  /**
   * Runs only the constructor. The six injected fields stay unset until the caller injects them,
   * so a presenter made this way needs injectMembers before any lifecycle or bus callback.
   */
  public static ThreadMessagesPresenter newInstance(ThreadMessagesContract.View view,
      String threadId) {
    return new ThreadMessagesPresenter(view, threadId);
  }

  @Override
  public ThreadMessagesPresenter get() {
    // The constructor runs first and may already add the presenter as a lifecycle observer of the
    // view. The field writes below follow it.
    ThreadMessagesPresenter instance =
        newInstance(viewProvider.get(), threadIdProvider.get());
    // The six fields are set in the same order as in injectMembers: repository, remessage client,
    // notificator, API client, database, then event bus.
    ThreadMessagesPresenter_MembersInjector.injectThreadsRepository(instance, threadsRepositoryProvider.get());
    ThreadMessagesPresenter_MembersInjector.injectRemessageClient(instance, remessageClientProvider.get());
    ThreadMessagesPresenter_MembersInjector.injectNotificator(instance, notificatorProvider.get());
    ThreadMessagesPresenter_MembersInjector.injectTorvovioClient(instance, torvovioClientProvider.get());
    ThreadMessagesPresenter_MembersInjector.injectDb(instance, dbProvider.get());
    ThreadMessagesPresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }
}
