/*
 * Fills ThreadListFragment's five injected fields from stored providers. The injector keeps one
 * provider per dependency. injectMembers asks each provider for a value and assigns it through the
 * matching static method, in a fixed order: db, remessageClient, threadsRepository, settings,
 * eventBus. Each static method writes one public field directly, so these fields cannot be private
 * while this class assigns them.
 */
package ru.torvovio.app.messaging.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.TorvovioRealmDb;
import ru.torvovio.app.messaging.RemessageClient;
import ru.torvovio.app.room.messaging.threads.ThreadsRepository;

public final class ThreadListFragment_MembersInjector implements MembersInjector<ThreadListFragment> {
  private final Provider<TorvovioRealmDb> dbProvider;

  private final Provider<RemessageClient> remessageClientProvider;

  private final Provider<ThreadsRepository> threadsRepositoryProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<EventBus> eventBusProvider;

  public ThreadListFragment_MembersInjector(Provider<TorvovioRealmDb> dbProvider,
      Provider<RemessageClient> remessageClientProvider,
      Provider<ThreadsRepository> threadsRepositoryProvider, Provider<Settings> settingsProvider,
      Provider<EventBus> eventBusProvider) {
    this.dbProvider = dbProvider;
    this.remessageClientProvider = remessageClientProvider;
    this.threadsRepositoryProvider = threadsRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Builds the same injector as the constructor, but returns it typed as a MembersInjector.
   */
  public static MembersInjector<ThreadListFragment> create(Provider<TorvovioRealmDb> dbProvider,
      Provider<RemessageClient> remessageClientProvider,
      Provider<ThreadsRepository> threadsRepositoryProvider, Provider<Settings> settingsProvider,
      Provider<EventBus> eventBusProvider) {
    return new ThreadListFragment_MembersInjector(dbProvider, remessageClientProvider, threadsRepositoryProvider, settingsProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(ThreadListFragment instance) {
    // Each call fetches values from the providers again, so whether two fragments share a
    // dependency depends on how each provider was built.
    injectDb(instance, dbProvider.get());
    injectRemessageClient(instance, remessageClientProvider.get());
    injectThreadsRepository(instance, threadsRepositoryProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  /**
   * Assigns the value as given. Each static helper can also be called on its own to set a single
   * field.
   */
  public static void injectDb(ThreadListFragment instance, TorvovioRealmDb db) {
    instance.db = db;
  }

  public static void injectRemessageClient(ThreadListFragment instance,
      RemessageClient remessageClient) {
    instance.remessageClient = remessageClient;
  }

  public static void injectThreadsRepository(ThreadListFragment instance,
      ThreadsRepository threadsRepository) {
    instance.threadsRepository = threadsRepository;
  }

  public static void injectSettings(ThreadListFragment instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectEventBus(ThreadListFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
