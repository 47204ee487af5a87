/*
 * Dagger-style member injection for TorvovioApplication. create only stores eleven providers.
 * injectMembers then takes one value from each provider and hands it to a static inject method,
 * which writes it straight into the matching public field. The target fields must stay non-private
 * for those direct writes to compile.
 */
package ru.torvovio.app;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.Cache;

import org.greenrobot.eventbus.EventBus;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.TorvovioRealmDb;
import ru.torvovio.app.lifecycle.ActivityLifecycleLogger;
import ru.torvovio.app.messaging.RemessageClient;
import ru.torvovio.app.notifications.Notificator;
import ru.torvovio.app.regions.RegionsDirectoryV2;
import ru.torvovio.app.room.PersistentRoomDb;

/**
 * Assigns the eleven injected fields of TorvovioApplication. The tracker, bufferTimber,
 * viewedOrders and ordersListMemCache fields are not touched here, because the application sets
 * them itself.
 */
public final class TorvovioApplication_MembersInjector implements MembersInjector<TorvovioApplication> {
  /**
   * One provider per injected field. Every parameter has a different Provider type, so passing
   * arguments in the wrong order to the constructor or to create fails to compile.
   */
  private final Provider<Cache> cacheProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<RegionsDirectoryV2> regionsDirectoryV2Provider;

  private final Provider<TorvovioRealmDb> realmDbProvider;
  
  private final Provider<PersistentRoomDb> persistentRoomDbProvider;

  private final Provider<RemessageClient> remessageClientProvider;

  private final Provider<Notificator> notificatorProvider;

  private final Provider<TorvovioClient> torvovioClientProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<ActivityLifecycleLogger> activityLifecycleLoggerProvider;

  public TorvovioApplication_MembersInjector(Provider<Cache> cacheProvider,
      Provider<EventBus> eventBusProvider, Provider<Settings> settingsProvider,
      Provider<RegionsDirectoryV2> regionsDirectoryV2Provider,
      Provider<TorvovioRealmDb> realmDbProvider, 
      Provider<PersistentRoomDb> persistentRoomDbProvider, 
      Provider<RemessageClient> remessageClientProvider,
      Provider<Notificator> notificatorProvider, Provider<TorvovioClient> torvovioClientProvider,
      Provider<Picasso> picassoProvider,
      Provider<ActivityLifecycleLogger> activityLifecycleLoggerProvider) {
    this.cacheProvider = cacheProvider;
    this.eventBusProvider = eventBusProvider;
    this.settingsProvider = settingsProvider;
    this.regionsDirectoryV2Provider = regionsDirectoryV2Provider;
    this.realmDbProvider = realmDbProvider;
    this.persistentRoomDbProvider = persistentRoomDbProvider;
    this.remessageClientProvider = remessageClientProvider;
    this.notificatorProvider = notificatorProvider;
    this.torvovioClientProvider = torvovioClientProvider;
    this.picassoProvider = picassoProvider;
    this.activityLifecycleLoggerProvider = activityLifecycleLoggerProvider;
  }

  /**
   * Plain factory with the same parameter order as the constructor; it keeps no state of its own.
   */
  public static MembersInjector<TorvovioApplication> create(Provider<Cache> cacheProvider,
      Provider<EventBus> eventBusProvider, Provider<Settings> settingsProvider,
      Provider<RegionsDirectoryV2> regionsDirectoryV2Provider,
      Provider<TorvovioRealmDb> realmDbProvider, 
      Provider<PersistentRoomDb> persistentRoomDbProvider, 
      Provider<RemessageClient> remessageClientProvider,
      Provider<Notificator> notificatorProvider, Provider<TorvovioClient> torvovioClientProvider,
      Provider<Picasso> picassoProvider,
      Provider<ActivityLifecycleLogger> activityLifecycleLoggerProvider) {
    return new TorvovioApplication_MembersInjector(cacheProvider, eventBusProvider, settingsProvider, regionsDirectoryV2Provider, realmDbProvider, persistentRoomDbProvider, remessageClientProvider, notificatorProvider, torvovioClientProvider, picassoProvider, activityLifecycleLoggerProvider);
  }

  @Override
  public void injectMembers(TorvovioApplication instance) {
    // Fields are filled in this order. If one provider's get() throws, the fields before it stay
    // assigned and the ones after it stay null.
    injectCache(instance, cacheProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    // Settings must be set before TorvovioApplication.createBufferTimber and its isLoggedIn checks
    // run, because both read it.
    injectSettings(instance, settingsProvider.get());
    injectRegionsDirectoryV2(instance, regionsDirectoryV2Provider.get());
    injectRealmDb(instance, realmDbProvider.get());
    // This is the database that logout and clearPersistentRoomDbTables later clear.
    injectPersistentRoomDb(instance, persistentRoomDbProvider.get());
    injectRemessageClient(instance, remessageClientProvider.get());
    injectNotificator(instance, notificatorProvider.get());
    // This is the client that logout shuts down.
    injectTorvovioClient(instance, torvovioClientProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectActivityLifecycleLogger(instance, activityLifecycleLoggerProvider.get());
  }

  /**
   * Each static inject method can also be called alone, to set a single field on an existing
   * application instance without using the providers.
   */
  public static void injectCache(TorvovioApplication instance, Cache cache) {
    instance.cache = cache;
  }

  public static void injectEventBus(TorvovioApplication instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectSettings(TorvovioApplication instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectRegionsDirectoryV2(TorvovioApplication instance,
      RegionsDirectoryV2 regionsDirectoryV2) {
    instance.regionsDirectoryV2 = regionsDirectoryV2;
  }

  public static void injectRealmDb(TorvovioApplication instance, TorvovioRealmDb realmDb) {
    instance.realmDb = realmDb;
  }
  
  public static void injectPersistentRoomDb(TorvovioApplication instance, PersistentRoomDb persistentRoomDb) {
    instance.persistentRoomDb = persistentRoomDb;
  }

  public static void injectRemessageClient(TorvovioApplication instance,
      RemessageClient remessageClient) {
    instance.remessageClient = remessageClient;
  }

  public static void injectNotificator(TorvovioApplication instance, Notificator notificator) {
    instance.notificator = notificator;
  }

  public static void injectTorvovioClient(TorvovioApplication instance,
      TorvovioClient torvovioClient) {
    instance.torvovioClient = torvovioClient;
  }

  public static void injectPicasso(TorvovioApplication instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectActivityLifecycleLogger(TorvovioApplication instance,
      ActivityLifecycleLogger activityLifecycleLogger) {
    instance.activityLifecycleLogger = activityLifecycleLogger;
  }
}
