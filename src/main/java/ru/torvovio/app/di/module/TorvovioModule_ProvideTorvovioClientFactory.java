/*
 * Assembles a TorvovioClient from eight dependencies: a Context, three OkHttpClient instances, the
 * Realm database wrapper, Settings, an EventBus and a TorvovioApi. Each get() resolves them from
 * their providers in constructor order and passes them to TorvovioModule.provideTorvovioClient.
 * The three clients share one type, so the factory cannot tell them apart and only their position
 * identifies each one. Passing them out of order to the constructor or create would hand the
 * module the wrong client without any error.
 */
package ru.torvovio.app.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import ru.torvovio.app.api.TorvovioApi;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.TorvovioRealmDb;

public final class TorvovioModule_ProvideTorvovioClientFactory
    implements Factory<TorvovioClient> {
  private final TorvovioModule module;

  private final Provider<Context> contextProvider;

  /**
   * The three OkHttpClient providers are distinguished only by position: they must arrive as the
   * third, fourth and fifth arguments, in the order declared here.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<OkHttpClient> okHttpClientNoRedirectProvider;

  private final Provider<OkHttpClient> okHttpClientNoRetryProvider;

  /**
   * In this module, TorvovioRealmDb is the binding that
   * TorvovioModule_ProvideTorvovioRealmDbFactory builds from a RealmConfiguration.
   */
  private final Provider<TorvovioRealmDb> databaseProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * The module receives the prepared TorvovioApi alongside the lower-level OkHttpClients.
   */
  private final Provider<TorvovioApi> torvovioApiProvider;

  public TorvovioModule_ProvideTorvovioClientFactory(
      TorvovioModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<OkHttpClient> okHttpClientNoRedirectProvider,
      Provider<OkHttpClient> okHttpClientNoRetryProvider,
      Provider<TorvovioRealmDb> databaseProvider,
      Provider<Settings> settingsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<TorvovioApi> torvovioApiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.okHttpClientNoRedirectProvider = okHttpClientNoRedirectProvider;
    this.okHttpClientNoRetryProvider = okHttpClientNoRetryProvider;
    this.databaseProvider = databaseProvider;
    this.settingsProvider = settingsProvider;
    this.eventBusProvider = eventBusProvider;
    this.torvovioApiProvider = torvovioApiProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor and adds no checks on the
   * providers. Any provider may be null here, and the failure would only show on get().
   */
  public static TorvovioModule_ProvideTorvovioClientFactory create(
      TorvovioModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<OkHttpClient> okHttpClientNoRedirectProvider,
      Provider<OkHttpClient> okHttpClientNoRetryProvider,
      Provider<TorvovioRealmDb> databaseProvider,
      Provider<Settings> settingsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<TorvovioApi> torvovioApiProvider) {
    return new TorvovioModule_ProvideTorvovioClientFactory(
        module,
        contextProvider,
        okHttpClientProvider,
        okHttpClientNoRedirectProvider,
        okHttpClientNoRetryProvider,
        databaseProvider,
        settingsProvider,
        eventBusProvider,
        torvovioApiProvider);
  }

  /**
   * Lets a caller that already holds all eight dependencies invoke the module without going
   * through providers.
   */
  public static TorvovioClient provideTorvovioClient(
      TorvovioModule instance,
      Context context,
      OkHttpClient okHttpClient,
      OkHttpClient okHttpClientNoRedirect,
      OkHttpClient okHttpClientNoRetry,
      TorvovioRealmDb database,
      Settings settings,
      EventBus eventBus,
      TorvovioApi torvovioApi) {
    // A null from the module throws NullPointerException here, so every consumer of
    // TorvovioClient can rely on a non-null instance.
    return Preconditions.checkNotNull(
        instance.provideTorvovioClient(
            context,
            okHttpClient,
            okHttpClientNoRedirect,
            okHttpClientNoRetry,
            database,
            settings,
            eventBus,
            torvovioApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TorvovioClient get() {
    // Every provider is called on each get(), left to right. An exception from any of them aborts
    // the call before the module runs. Unscoped providers yield new objects each time, so a new
    // database wrapper or client could be built for every TorvovioClient.
    return provideTorvovioClient(
        module,
        contextProvider.get(),
        okHttpClientProvider.get(),
        okHttpClientNoRedirectProvider.get(),
        okHttpClientNoRetryProvider.get(),
        databaseProvider.get(),
        settingsProvider.get(),
        eventBusProvider.get(),
        torvovioApiProvider.get());
  }
}
