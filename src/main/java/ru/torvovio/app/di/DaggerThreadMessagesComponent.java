/*
 * Wires the message-thread screen for one thread. A builder takes a ThreadMessagesModule and the
 * parent AppComponent, the constructor builds the providers, and inject fills a
 * ThreadMessagesFragment. The module supplies the view and the thread id. The thread repository,
 * messaging client, notificator, API client, Realm database and event bus are pulled from the
 * parent by adapter providers. The presenter is cached per component. The fragment also gets its
 * own messaging client, notificator, API client, database, settings and message queue through
 * direct parent calls.
 */
package ru.torvovio.app.di;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.database.TorvovioRealmDb;
import ru.torvovio.app.di.module.ThreadMessagesModule;
import ru.torvovio.app.di.module.ThreadMessagesModule_ProvideThreadIdFactory;
import ru.torvovio.app.di.module.ThreadMessagesModule_ProvideViewFactory;
import ru.torvovio.app.messaging.RemessageClient;
import ru.torvovio.app.messaging.ThreadMessagesContract;
import ru.torvovio.app.messaging.ThreadMessagesPresenter;
import ru.torvovio.app.messaging.ThreadMessagesPresenter_Factory;
import ru.torvovio.app.messaging.ui.ThreadMessagesFragment;
import ru.torvovio.app.messaging.ui.ThreadMessagesFragment_MembersInjector;
import ru.torvovio.app.notifications.Notificator;
import ru.torvovio.app.room.messaging.threads.ThreadsRepository;

public final class DaggerThreadMessagesComponent implements ThreadMessagesComponent {
  /**
   * Needed only for the direct lookups in injectThreadMessagesFragment; the adapters keep separate
   * references.
   */
  private final AppComponent appComponent;

  private Provider<ThreadMessagesContract.View> provideViewProvider;

  /**
   * Cached after the first read, so whatever thread id the module returns then stays fixed for
   * this component's life; a different thread needs a new component.
   */
  private Provider<String> provideThreadIdProvider;

  private Provider<ThreadsRepository> getThreadsRepositoryProvider;

  private Provider<RemessageClient> getRemessageClientProvider;

  private Provider<Notificator> getNotificatorProvider;

  private Provider<TorvovioClient> getTorvovioClientProvider;

  private Provider<TorvovioRealmDb> getTorvovioRealmDbProvider;

  private Provider<EventBus> getEventBusProvider;

  private Provider<ThreadMessagesPresenter> threadMessagesPresenterProvider;

  private DaggerThreadMessagesComponent(
      ThreadMessagesModule threadMessagesModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(threadMessagesModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ThreadMessagesModule threadMessagesModuleParam,
      final AppComponent appComponentParam) {
    this.provideViewProvider = DoubleCheck.provider(ThreadMessagesModule_ProvideViewFactory.create(threadMessagesModuleParam));

    this.provideThreadIdProvider = DoubleCheck.provider(ThreadMessagesModule_ProvideThreadIdFactory.create(threadMessagesModuleParam));

    // The six adapters assigned from here on hold nothing but the parent and call it on every get;
    // caching happens only in the DoubleCheck wrappers.
    this.getThreadsRepositoryProvider = new ThreadsRepositoryProvider(appComponentParam);

    this.getRemessageClientProvider = new RemessageClientProvider(appComponentParam);

    this.getNotificatorProvider = new NotificatorProvider(appComponentParam);

    this.getTorvovioClientProvider = new TorvovioClientProvider(appComponentParam);

    this.getTorvovioRealmDbProvider = new TorvovioRealmDbProvider(appComponentParam);

    this.getEventBusProvider = new EventBusProvider(appComponentParam);

    // Built last because the factory captures all eight providers at this moment, in the order its
    // constructor expects. A provider assigned after this line would reach the factory as null.
    // The wrapper yields one presenter per component.
    this.threadMessagesPresenterProvider = DoubleCheck.provider(ThreadMessagesPresenter_Factory.create(provideViewProvider, provideThreadIdProvider, getThreadsRepositoryProvider, getRemessageClientProvider, getNotificatorProvider, getTorvovioClientProvider, getTorvovioRealmDbProvider, getEventBusProvider));
  }

  @CanIgnoreReturnValue
  private ThreadMessagesFragment injectThreadMessagesFragment(ThreadMessagesFragment instance) {
    // Lookups run top to bottom, and each throws NullPointerException on a null from the parent. A
    // failure here leaves every later field unset, including the presenter.
    ThreadMessagesFragment_MembersInjector.injectMq(instance, Preconditions.checkNotNull(appComponent.getMessageQueue(), "Cannot return null from a non-@Nullable component method"));
    ThreadMessagesFragment_MembersInjector.injectSettings(instance, Preconditions.checkNotNull(appComponent.getSettings(), "Cannot return null from a non-@Nullable component method"));
    ThreadMessagesFragment_MembersInjector.injectDb(instance, Preconditions.checkNotNull(appComponent.getTorvovioRealmDb(), "Cannot return null from a non-@Nullable component method"));
    ThreadMessagesFragment_MembersInjector.injectRemessageClient(instance, Preconditions.checkNotNull(appComponent.getRemessageClient(), "Cannot return null from a non-@Nullable component method"));
    ThreadMessagesFragment_MembersInjector.injectNotificator(instance, Preconditions.checkNotNull(appComponent.getNotificator(), "Cannot return null from a non-@Nullable component method"));
    // These values come from separate parent calls, not from the presenter's adapters. Whether
    // fragment and presenter end up sharing an instance depends on what AppComponent returns.
    ThreadMessagesFragment_MembersInjector.injectTorvovioClient(instance, Preconditions.checkNotNull(appComponent.getTorvovioClient(), "Cannot return null from a non-@Nullable component method"));
    // Resolved last. On first use this constructs the presenter and queries all eight of its
    // providers; later injections get the cached object.
    ThreadMessagesFragment_MembersInjector.injectPresenter(instance, threadMessagesPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(ThreadMessagesFragment fragment) {
    // Re-injecting a fragment through the same component repeats the six direct lookups but reuses
    // the presenter.
    injectThreadMessagesFragment(fragment);
  }

  public static class ThreadsRepositoryProvider implements Provider<ThreadsRepository> {
    private final AppComponent appComponent;

    public ThreadsRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ThreadsRepository get() {
      // If the parent returns null, the thrown NullPointerException carries this message, and the
      // failure surfaces when the presenter is first built.
      return Preconditions.checkNotNull(appComponent.getThreadsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class RemessageClientProvider implements Provider<RemessageClient> {
    private final AppComponent appComponent;

    public RemessageClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RemessageClient get() {
      return Preconditions.checkNotNull(appComponent.getRemessageClient(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class NotificatorProvider implements Provider<Notificator> {
    private final AppComponent appComponent;

    public NotificatorProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Notificator get() {
      return Preconditions.checkNotNull(appComponent.getNotificator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class TorvovioClientProvider implements Provider<TorvovioClient> {
    private final AppComponent appComponent;

    public TorvovioClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TorvovioClient get() {
      return Preconditions.checkNotNull(appComponent.getTorvovioClient(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class TorvovioRealmDbProvider implements Provider<TorvovioRealmDb> {
    private final AppComponent appComponent;

    public TorvovioRealmDbProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TorvovioRealmDb get() {
      return Preconditions.checkNotNull(appComponent.getTorvovioRealmDb(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class EventBusProvider implements Provider<EventBus> {
    private final AppComponent appComponent;

    public EventBusProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public EventBus get() {
      return Preconditions.checkNotNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private ThreadMessagesModule threadMessagesModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public ThreadMessagesComponent build() {
      // Module and parent are both mandatory; a missing one makes build throw
      // IllegalStateException.
      Preconditions.checkBuilderRequirement(threadMessagesModule, ThreadMessagesModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerThreadMessagesComponent(threadMessagesModule, appComponent);
    }

    public Builder threadMessagesModule(ThreadMessagesModule threadMessagesModule) {
      // Null is refused here with NullPointerException rather than deferred to build.
      this.threadMessagesModule = Preconditions.checkNotNull(threadMessagesModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
