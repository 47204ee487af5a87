/*
 * Application class that sets up the process and acts as the global access point through getApp()
 * and component(). onCreate sets the date library and metrics up in every process, then returns
 * early unless it runs in the main process. So outside the main process the Dagger component, the
 * injected fields and the objects built afterwards all stay null. In the main process, injection
 * happens before anything that reads the injected fields. logout later tears down the same stores
 * that onCreate wired up.
 */
package ru.torvovio.app;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.squareup.picasso.Picasso;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKAccessTokenTracker;
import com.vk.sdk.VKSdk;

import io.reactivex.Completable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;

import javax.inject.Inject;

import okhttp3.Cache;

import org.greenrobot.eventbus.EventBus;

import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.config.Config;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.TorvovioRealmDb;
import ru.torvovio.app.di.AppComponent;
import ru.torvovio.app.lifecycle.ActivityLifecycleLogger;
import ru.torvovio.app.messaging.RemessageClient;
import ru.torvovio.app.notifications.Notificator;
import ru.torvovio.app.orders.ViewedOrders;
import ru.torvovio.app.orders.list.OrdersListMemCache;
import ru.torvovio.app.periodical.PeriodicalScheduler;
import ru.torvovio.app.regions.RegionsDirectoryV2;
import ru.torvovio.app.room.PersistentRoomDb;
import ru.torvovio.app.utils.BufferTimber;
import ru.torvovio.app.utils.StethoUtils;

import timber.log.Timber;

public class TorvovioApplication extends MultiDexApplication {

    private static final String TAG = "TorvovioApplication";
    
    /**
     * Assigned first thing in onCreate. getApp() returns null before that.
     */
    private static TorvovioApplication appInstance;

    /**
     * Built only in the main process, inside buildComponentAndInject.
     */
    private AppComponent component;
    private BufferTimber bufferTimber;
    private ViewedOrders viewedOrders;
    private OrdersListMemCache ordersListMemCache;

    @Inject
    public Settings settings;

    @Inject
    public EventBus eventBus;

    @Inject
    public Cache cache;

    @Inject
    public RegionsDirectoryV2 regionsDirectoryV2;

    @Inject
    public TorvovioRealmDb realmDb;

    @Inject
    public Notificator notificator;

    @Inject
    public TorvovioClient torvovioClient;

    @Inject
    public Picasso picasso;

    /**
     * Created lazily by getGoogleAnalyticsTracker rather than injected.
     */
    private Tracker tracker;

    @Inject
    public ActivityLifecycleLogger activityLifecycleLogger;

    @Inject
    public RemessageClient remessageClient;
    
    @Inject
    public PersistentRoomDb persistentRoomDb;

    public TorvovioApplication() {
    }

    public void buildComponentAndInject() {
        component = AppComponent.Initializer.init(this);
        component.inject(this);
    }

    /**
     * Reads settings, so it only works after injection. Timber.plant adds one more tree on each
     * call, so calling this twice would log every message twice.
     */
    public BufferTimber createBufferTimber() {
        File logLocation = getExternalFilesDir(null);

        BufferTimber bufferTimber = new BufferTimber();
        bufferTimber.setLogsFolder(logLocation);
        bufferTimber.setTimberLogState(settings.getTimberLogState());

        Timber.plant(bufferTimber.createTree());
        return bufferTimber;
    }

    public ActivityLifecycleLogger getActivityLifecycleLogger() {
        return activityLifecycleLogger;
    }

    /**
     * Возвращает буфферизированное дерево логов Timber
     */
    public BufferTimber getBufferTimber() {
        return bufferTimber;
    }

    @Deprecated
    public EventBus getEventBus() {
        return eventBus;
    }

    /**
     * Synchronized so that two threads making the first call at the same moment cannot create two
     * trackers. With verbose logging, hits are dispatched every 30 seconds. Sessions time out
     * after 600 seconds, that is 10 minutes.
     */
    public synchronized Tracker getGoogleAnalyticsTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            if (Config.CONFIG.VERBOSE_LOGGING()) {
                analytics.setLocalDispatchPeriod(30);
            }

            tracker = analytics.newTracker("UA-00000000-0");
            tracker.setSessionTimeout(600);
        }

        return tracker;
    }

    public OrdersListMemCache getOrdersListMemCache() {
        return ordersListMemCache;
    }

    @Deprecated
    public Settings getSettings() {
        return settings;
    }

    public ViewedOrders getViewedOrders() {
        return viewedOrders;
    }

    /**
     * Logged in means the token is non-null; an empty string still counts as logged in.
     */
    public boolean isLoggedIn() {
        return settings.getToken() != null;
    }

    /**
     * Clearing the Room tables runs in the background on the io scheduler, so it can finish after
     * the later steps. All the other steps run synchronously in the order shown. Every field used
     * here is set only in the main process.
     */
    public void logout() {
        clearPersistentRoomDb();
        settings.clear();
        notificator.clearNotifications();
        torvovioClient.shutdown();
        remessageClient.logout();
        ordersListMemCache.clear();
        realmDb.clear();
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate so that anything run during the rest of startup can already
        // reach the application through getApp().
        appInstance = this;
        super.onCreate();
        AndroidThreeTen.init(this);
        Analytics.initYandexMetrica(this);

        // Дальнейшая инициализация выполняется только в основном процессе
        if (!isMainProcess()) {
            return;
        }

        // Installed before the other libraries start, so errors they report through RxJava are
        // routed by handleRxErrorDetail from the start.
        initRxErrorHandler();
        configureCrashlytics();
        Realm.init(this);
        Analytics.init(this);

        vkAccessTokenTracker.startTracking();
        VKSdk.initialize(this);

        //Remote config settings
        final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        FirebaseRemoteConfig.getInstance().setConfigSettings(configSettings);

        buildComponentAndInject();

        StethoUtils.installStetho(this);

        // Makes Picasso.get() return the injected instance. Picasso lets the singleton be set only
        // once per process.
        Picasso.setSingletonInstance(picasso);
        registerActivityLifecycleCallbacks(activityLifecycleLogger);

        bufferTimber = createBufferTimber();
        viewedOrders = new ViewedOrders(this.settings);
        viewedOrders.load();
        this.settings.fixOrderSections();
        ordersListMemCache = new OrdersListMemCache();
        // Daily Realm compaction by PeriodicalHandlerService
        new PeriodicalScheduler(this).scheduleRealmCompactify();
    }

    private void configureCrashlytics() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    private void initRxErrorHandler() {
        // Every error that RxJava cannot deliver to a subscriber arrives here.
        RxJavaPlugins.setErrorHandler(error -> {
            handleRxErrorDetail(error);
        });
    }

    /**
     * Unwraps one level of UndeliverableException, then sorts by type. For example, an
     * UndeliverableException wrapping a SocketException becomes the SocketException and is
     * dropped. Socket, other I/O and interrupt errors are ignored. NullPointerException,
     * IllegalArgumentException and IllegalStateException go to the current thread's
     * uncaught-exception handler. Anything else is only logged as a warning.
     */
    private static void handleRxErrorDetail(Throwable throwable) {
        if (throwable instanceof UndeliverableException) {
            throwable = throwable.getCause();
        }
        if (throwable instanceof SocketException || throwable instanceof IOException) {
            // ignored
        } else if (throwable instanceof InterruptedException) {
            // ignored
        } else if (throwable instanceof NullPointerException || throwable instanceof IllegalArgumentException) {
            Thread.currentThread().getUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        } else if (throwable instanceof IllegalStateException) {
            Thread.currentThread().getUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        } else {
            Timber.w(throwable, "Undeliverable exception received, not sure what to do");
        }
    }

    /**
     * Проверяет, что текущий процесс является основным процессом приложения
     */
    private boolean isMainProcess() {
        // Finds this process by pid among the running processes and compares its name with the
        // package name. On Android only the default process carries exactly the package name, so a
        // process named like "package:suffix" returns false. It also returns false if
        // ActivityManager is unavailable.
        int pid = android.os.Process.myPid();
        String processName = null;

        final ActivityManager systemService = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (systemService == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo process : systemService.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;

                final String packageName = getApplicationContext().getPackageName();
                if (!TextUtils.isEmpty(processName) && processName.equals(packageName)) {
                    return true;
                }
            }
        }

        return false;
    }
    
    private void clearAllTables() {
        persistentRoomDb.clearAllTables();
    }
    
    /**
     * Room's clearAllTables refuses to run on the main thread, so it runs on the io scheduler.
     * Success and failure are only logged.
     */
    private void clearPersistentRoomDb() {
        Timber.d("clearPersistentRoomDb()");
        Completable.fromAction(this::clearAllTables)
            .subscribeOn(Schedulers.io())
            .subscribe(() -> Timber.d("clearPersistentRoomDb() executed successfully"), Timber::e);
    }

    public void tuneStrictMode() {
    }

    /**
     * startTracking is called in onCreate before VKSdk.initialize; the change callback does
     * nothing.
     */
    public VKAccessTokenTracker vkAccessTokenTracker = new VKAccessTokenTracker() {
        @Override
        public void onVKAccessTokenChanged(VKAccessToken oldToken, VKAccessToken newToken) {
        }
    };

    public static TorvovioApplication getApp() {
        return appInstance;
    }

    /**
     * Runs clearAllTables on the caller's thread, so callers must already be off the main thread.
     */
    public static void clearPersistentRoomDbTables(TorvovioApplication torvovioApplication) {
        torvovioApplication.clearAllTables();
        
    }
    
    /**
     * Returns null outside the main process, and throws if called before onCreate has set
     * appInstance.
     */
    public static AppComponent component() {
        return getApp().component;
    }
}
