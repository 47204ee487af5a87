/*
 * Supplies the app's HTTP stack through Dagger: four singleton OkHttpClients told apart by @Named
 * qualifiers, a shared disk Cache, and an OsmGeoCoder built on the geocoding client. Each client
 * starts from a fresh builder, and each provider then adds its own interceptors, timeouts and
 * redirect or retry policy. The global Config.CONFIG is read at build time. It decides the TLS
 * setup of MAIN and NO_RETRY, whether BasicAuthHack is added, and whether geocoding requests are
 * sent to the configured API host.
 */
package ru.torvovio.app.di.module;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;

import dagger.Provides;

import java.io.File;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import ru.torvovio.app.api.OsmGeoCoder;
import ru.torvovio.app.config.Config;
import ru.torvovio.app.config.LocalConfig;
import ru.torvovio.app.http.AnalyticsTreckerInterceptor;
import ru.torvovio.app.http.BasicAuthHack;
import ru.torvovio.app.http.CachingHeaderInterceptor;
import ru.torvovio.app.http.LoggingInterceptor;
import ru.torvovio.app.http.TorvovioUserAgent;
import ru.torvovio.app.http.UnauthorizedInterceptor;
import ru.torvovio.app.migrations.server.MigrationInterceptor;

import timber.log.Timber;

@dagger.Module
public class NetworkModule {

    public static final String MAIN = "MAIN";
    // Клиент, не следующий редиректам
    public static final String MAIN_NO_REDIRECT = "MAIN_NO_REDIRECT";
    // Не ретраим сетевые запросы
    public static final String NO_RETRY = "NO_RETRY";
    public static final String GEOCODING = "GEOCODING";

    /**
     * Applied separately to connect, read and write on the MAIN, MAIN_NO_REDIRECT and NO_RETRY
     * clients, but not to GEOCODING.
     */
    private static final int NETWORK_TIME_OUT_SECONDS = 60;

    /**
     * Starts from a brand-new OkHttpClient, so each provided client gets its own connection pool
     * and dispatcher rather than sharing one.
     */
    private OkHttpClient.Builder getCommonOkHttpBuilder() {
        return new OkHttpClient().newBuilder();
    }

    // Клиент с системной проверкой сертификатов и имён хостов
    private OkHttpClient.Builder getUnsafeOkHttpBuilder() {
        // Initialising the factory with a null KeyStore makes it use the system's default trust
        // store; the first X509TrustManager found is kept.
        try {
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager x509TrustManager = null;
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
            if (x509TrustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }

            // Install the platform default trust manager
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] {x509TrustManager}, new SecureRandom());

            // Create an ssl socket factory with the platform default trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            return new OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory, x509TrustManager);
        } catch (Exception e) {
            // Any failure, including the missing-manager case above, is rethrown unchecked, so it
            // surfaces when Dagger builds the MAIN or NO_RETRY client.
            throw new RuntimeException(e);
        }
    }

    @NonNull
    private HttpLoggingInterceptor provideLoggingInterceptor() {
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return loggingInterceptor;
    }

    /**
     * 3xx responses reach the caller as they are, for both plain and TLS redirects. There is no
     * cache, no user-agent interceptor and no caching-header interceptor, and the interceptors run
     * Unauthorized, Logging, then Analytics.
     */
    @Provides
    @Named(MAIN_NO_REDIRECT)
    @Singleton
    public OkHttpClient provideBillingOkHttpClient(
            @NonNull final Context context) {
        return getCommonOkHttpBuilder()
                .addInterceptor(new UnauthorizedInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .addInterceptor(new AnalyticsTreckerInterceptor(context))
                .followRedirects(false)
                .followSslRedirects(false)
                .connectTimeout(NETWORK_TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(NETWORK_TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(NETWORK_TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @Named(GEOCODING)
    @Singleton
    public OkHttpClient provideGeocodingOkHttpClient() {
        // Has no cache and keeps OkHttp's default timeouts. Under LocalConfig the last interceptor
        // keeps path and query but sets the scheme to http and takes host and port from
        // API_ENDPOINT, which HttpUrl.get rejects with IllegalArgumentException if it is not a
        // valid http or https URL; Logging and TorvovioUserAgent run before it and see the
        // original URL.
        return getCommonOkHttpBuilder()
                .addInterceptor(new LoggingInterceptor())
                .addInterceptor(new TorvovioUserAgent())
                // A local server (LocalConfig) answers for the geocoding hosts as well
                .addInterceptor(chain -> chain.proceed(!(Config.CONFIG instanceof LocalConfig) ? chain.request()
                        : chain.request().newBuilder().url(chain.request().url().newBuilder()
                        .scheme("http").host(HttpUrl.get(Config.CONFIG.API_ENDPOINT()).host())
                        .port(HttpUrl.get(Config.CONFIG.API_ENDPOINT()).port()).build()).build()))
                .build();
    }

    /**
     * MAIN and NO_RETRY both receive this one Cache instance, so they read and write the same
     * on-disk entries.
     */
    @Provides
    @Singleton
    public Cache provideHttpCache(final Context context) {
        // getDir creates the app-private http_cache directory when it does not exist yet.
        final File cacheDir = context.getDir("http_cache", Context.MODE_PRIVATE);
        Timber.d("http cache dir: %s %s", cacheDir.getAbsolutePath(), cacheDir.exists());
        // 1024 * 1024 * 10 = 10,485,760 bytes (10 MiB), passed to OkHttp as the cache's maximum
        // size; once it is exceeded, the least recently used entries are evicted.
        final long CACHE_MIN_SIZE = 1024 * 1024 * 10;
        return new Cache(cacheDir, CACHE_MIN_SIZE);
    }

    @Provides
    @Named(MAIN)
    @Singleton
    public OkHttpClient provideMainOkHttpClient(
            @NonNull final Context context,
            @NonNull final Cache cache
    ) {
        final OkHttpClient.Builder builder;
        // true keeps OkHttp's default TLS setup; false installs the explicit platform trust
        // manager from getUnsafeOkHttpBuilder.
        if (Config.CONFIG.SECURE_HTTPS()) {
            builder = getCommonOkHttpBuilder();
        } else
            builder = getUnsafeOkHttpBuilder();

        builder.cache(cache)
                .connectTimeout(NETWORK_TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(NETWORK_TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(NETWORK_TIME_OUT_SECONDS, TimeUnit.SECONDS);

        //сначала самый ранний
        builder.addInterceptor(new TorvovioUserAgent());
        builder.addInterceptor(new LoggingInterceptor());
        builder.addInterceptor(new AnalyticsTreckerInterceptor(context));
        final UnauthorizedInterceptor unauthorizedInterceptor =
                new UnauthorizedInterceptor();
        // Taken from the Context here, while NO_RETRY receives its ConnectivityManager from the
        // graph.
        final ConnectivityManager mConnectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final CachingHeaderInterceptor cachingHeaderInterceptor =
                new CachingHeaderInterceptor(mConnectivityManager);
        final MigrationInterceptor migrationInterceptor = new MigrationInterceptor(context);
        // Outgoing order is UserAgent, Logging, Analytics, Unauthorized, CachingHeader, Migration,
        // then BasicAuthHack if enabled; responses pass back in reverse.
        builder.addInterceptor(unauthorizedInterceptor);
        builder.addInterceptor(cachingHeaderInterceptor);
        builder.addInterceptor(migrationInterceptor);
        // Added last, so it is the innermost application interceptor and sees each request after
        // all the others have changed it.
        if (Config.CONFIG.BASIC_AUTH_NEEDED())
            builder.addInterceptor(new BasicAuthHack());

        return builder.build();
    }

    /**
     * Same chain as MAIN, except that OkHttp will not quietly retry after a connection failure, so
     * the caller sees the first error.
     */
    @Provides
    @Named(NO_RETRY)
    @Singleton
    public OkHttpClient provideOkHttpClientNoRetry(
            @NonNull final Context context,
            @NonNull final Cache cache,
            @NonNull final ConnectivityManager connectivityManager
    ) {
        final OkHttpClient.Builder builder;
        if (Config.CONFIG.SECURE_HTTPS()) {
            builder = getCommonOkHttpBuilder();
        } else
            builder = getUnsafeOkHttpBuilder();

        builder.cache(cache)
                .connectTimeout(NETWORK_TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(NETWORK_TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(NETWORK_TIME_OUT_SECONDS, TimeUnit.SECONDS);

        //сначала самый ранний
        builder.addInterceptor(new TorvovioUserAgent());
        builder.addInterceptor(new LoggingInterceptor());
        builder.addInterceptor(new AnalyticsTreckerInterceptor(context));
        final UnauthorizedInterceptor unauthorizedInterceptor =
                new UnauthorizedInterceptor();

        final CachingHeaderInterceptor cachingHeaderInterceptor =
                new CachingHeaderInterceptor(connectivityManager);
        final MigrationInterceptor migrationInterceptor = new MigrationInterceptor(context);
        builder.addInterceptor(unauthorizedInterceptor);
        builder.addInterceptor(cachingHeaderInterceptor);
        builder.addInterceptor(migrationInterceptor);
        builder.retryOnConnectionFailure(false);
        if (Config.CONFIG.BASIC_AUTH_NEEDED())
            builder.addInterceptor(new BasicAuthHack());

        return builder.build();
    }

    /**
     * Geocoder requests go through the GEOCODING client, including its LocalConfig host rewrite.
     */
    @Provides
    @Singleton
    public OsmGeoCoder provideOsmGeoCoder(@Named(GEOCODING) OkHttpClient client) {
        return new OsmGeoCoder(client);
    }
}
