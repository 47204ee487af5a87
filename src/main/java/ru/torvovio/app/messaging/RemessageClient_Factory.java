/*
 * Builds RemessageClient objects for Dagger by field injection. The six providers are stored when
 * the factory is constructed. Each get() creates a bare client and then sets its fields through
 * RemessageClient_MembersInjector, asking every provider for a value in a fixed order. The factory
 * caches nothing, so whether clients or their dependencies are shared depends on the providers
 * passed in.
 */
package ru.torvovio.app.messaging;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.TorvovioRealmDb;
import ru.torvovio.app.room.messaging.threads.ThreadsRepository;

public final class RemessageClient_Factory implements Factory<RemessageClient> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<TorvovioRealmDb> dbProvider;

  private final Provider<ThreadsRepository> threadsRepositoryProvider;

  private final Provider<MessageQueue> mqProvider;

  public RemessageClient_Factory(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Settings> settingsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<TorvovioRealmDb> dbProvider,
      Provider<ThreadsRepository> threadsRepositoryProvider,
      Provider<MessageQueue> mqProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.settingsProvider = settingsProvider;
    this.eventBusProvider = eventBusProvider;
    this.dbProvider = dbProvider;
    this.threadsRepositoryProvider = threadsRepositoryProvider;
    this.mqProvider = mqProvider;
  }

  @Override
  public RemessageClient get() {
    // The client is constructed before any field is set, so RemessageClient's constructor cannot
    // rely on these dependencies. If a provider throws, the partly filled instance is dropped and
    // never returned.
    RemessageClient instance = newInstance();
    RemessageClient_MembersInjector.injectOkHttpClient(instance, okHttpClientProvider.get());
    RemessageClient_MembersInjector.injectSettings(instance, settingsProvider.get());
    RemessageClient_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    RemessageClient_MembersInjector.injectDb(instance, dbProvider.get());
    RemessageClient_MembersInjector.injectThreadsRepository(instance, threadsRepositoryProvider.get());
    RemessageClient_MembersInjector.injectMq(instance, mqProvider.get());
    return instance;
  }

  public static RemessageClient_Factory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Settings> settingsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<TorvovioRealmDb> dbProvider,
      Provider<ThreadsRepository> threadsRepositoryProvider,
      Provider<MessageQueue> mqProvider) {
    // Only stores the providers and calls none of them, so dependencies are resolved later, on
    // each get().
    return new RemessageClient_Factory(okHttpClientProvider, settingsProvider, eventBusProvider, dbProvider, threadsRepositoryProvider, mqProvider);
  }

  /**
   * Returns a client with no injected fields set, and the caller must inject them.
   */
  public static RemessageClient newInstance() {
    return new RemessageClient();
  }
}
