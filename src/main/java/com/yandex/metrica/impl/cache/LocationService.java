package com.yandex.metrica.impl.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton. A LocationController runs only while enabled and at least one listener
 * is registered. Controller start and config updates are posted to the looper executor.
 */
public class LocationService implements LocationSource {
    public static final Object INSTANCE_LOCK = new Object();
    /**
     * Only the application context is stored (see getInstance), so no Activity is retained.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile LocationService instance;
    @NonNull
    public final Context context;
    @Nullable
    public LocationCollectionConfig config;
    @NonNull
    public LooperExecutor executor;
    @NonNull
    public ControllerFactory controllerFactory;
    @Nullable
    public LocationController locationController;
    public final LocationPermissionChecker locationCache;
    @NonNull
    public LocationRecordStorage locationStorage;
    @NonNull
    public final WeakHashMap<Object, Object> listeners;
    public final Object listenersLock;
    public Runnable refreshTask;
    @NonNull
    public CollectionSettings settings;
    @NonNull
    public BatchRecordStorage settingsStorage;
    public boolean enabled = false;
    public final PermissionStrategyProvider stateHolder = new PermissionStrategyProvider();
    public boolean scheduled = false;
    public final Object controllerLock = new Object();
    /**
     * 1 minute = 60000 ms between flushSession calls.
     */
    public static final long UPDATE_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(1);

    /**
     * Double-checked locking on a volatile field. Only the first caller's context is used; later
     * contexts are ignored.
     */
    public static LocationService getInstance(Context context) {
        if (instance == null) {
            synchronized (INSTANCE_LOCK) {
                if (instance == null) {
                    instance = new LocationService(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public LocationService(@NonNull Context context) {
        this(context, GlobalServiceLocator.instance.getExecutorProvider().getLocationExecutor(), new ControllerFactory(), StorageProvider.getInstance(context).getLocationStorage(), StorageProvider.getInstance(context).getBatchStorage(), (CollectionSettings) StorageFactories.Registry.get(CollectionSettings.class).create(context).read());
    }

    @VisibleForTesting
    public LocationService(@NonNull Context context, @NonNull LooperExecutor executor, @NonNull ControllerFactory controllerFactory, @NonNull LocationRecordStorage locationStorage, @NonNull BatchRecordStorage settingsStorage, @NonNull CollectionSettings settings) {
        this.listenersLock = new Object();
        this.context = context;
        this.executor = executor;
        this.listeners = new WeakHashMap<>();
        this.controllerFactory = controllerFactory;
        this.locationStorage = locationStorage;
        this.settingsStorage = settingsStorage;
        this.settings = settings;
        // The checker starts with the strategy for the current state. Every stateHolder change
        // below is followed by setStrategy to keep them in step.
        this.locationCache = new LocationPermissionChecker(this.stateHolder.getStrategy());
    }

    /**
     * Setting the current value again does nothing.
     */
    public void setEnabled(boolean newEnabled) {
        synchronized (this.listenersLock) {
            if (this.enabled != newEnabled) {
                this.enabled = newEnabled;
                this.stateHolder.setTrackingEnabled(this.enabled);
                this.locationCache.setStrategy(this.stateHolder.getStrategy());
                updateControllerState();
            }
        }
    }

    /**
     * WeakHashMap holds listeners weakly and accepts a null key. Adding the same object twice
     * counts once. A collected listener is dropped silently, but the controller state is only
     * re-checked on add, remove or setEnabled.
     */
    public void addListener(@Nullable Object listener) {
        synchronized (this.listenersLock) {
            this.listeners.put(listener, null);
            updateControllerState();
        }
    }

    public void removeListener(@Nullable Object listener) {
        synchronized (this.listenersLock) {
            this.listeners.remove(listener);
            updateControllerState();
        }
    }

    // Tracking runs only while enabled and at least one listener is registered.
    private void updateControllerState() {
        // scheduled records that the controller was started. Only a change in the need for
        // tracking starts or stops it.
        if (this.scheduled) {
            if (!this.enabled || this.listeners.isEmpty()) {
                stopController();
                this.scheduled = false;
                return;
            }
            return;
        }
        boolean isNeedTracking = this.enabled && !this.listeners.isEmpty();
        if (isNeedTracking) {
            startController();
            this.scheduled = true;
        }
    }

    /**
     * Fields change under listenersLock. The posted task reads them when it runs, so if several
     * updates queue, each applies the latest values.
     */
    public void updateConfig(@NonNull CollectionSettings settings, @Nullable LocationCollectionConfig config) {
        synchronized (this.listenersLock) {
            this.settings = settings;
            this.config = config;
            this.stateHolder.updateSettings(settings);
            this.locationCache.setStrategy(this.stateHolder.getStrategy());
        }
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (LocationService.this.controllerLock) {
                    if (LocationService.this.locationController != null) {
                        LocationService.this.locationController.updateConfig(LocationService.this.settings, LocationService.this.config);
                    }
                }
            }
        });
    }

    /**
     * The controller is created once and kept across stop/start. startTracking runs on the calling
     * thread; start() is posted.
     */
    private void startController() {
        if (this.locationController == null) {
            synchronized (this.controllerLock) {
                this.locationController = this.controllerFactory.createController(this.context, this.executor, this.settings, this.config, this.locationStorage, this.settingsStorage, this.locationCache);
            }
        }
        this.locationController.startTracking();
        scheduleTimer();
        notifyController();
    }

    /**
     * Any exception from start() is swallowed.
     */
    private void notifyController() {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (LocationService.this.locationController != null) {
                        LocationService.this.locationController.start();
                    }
                } catch (Throwable th) {
                }
            }
        });
    }

    /**
     * The task flushes pending batches, then re-posts itself every UPDATE_INTERVAL_MILLIS.
     */
    private void scheduleTimer() {
        if (this.refreshTask == null) {
            this.refreshTask = new Runnable() {
                @Override
                public void run() {
                    if (LocationService.this.locationController != null) {
                        LocationService.this.locationController.flushSession();
                    }
                    LocationService.this.postTimer();
                }
            };
        }
        postTimer();
    }

    private void stopController() {
        if (this.locationController != null) {
            this.locationController.stopTracking();
        }
        cancelTimer();
    }

    private void cancelTimer() {
        if (this.refreshTask != null) {
            this.executor.remove(this.refreshTask);
        }
    }

    private void postTimer() {
        this.executor.executeDelayed(this.refreshTask, UPDATE_INTERVAL_MILLIS);
    }

    /**
     * Returns null until the controller exists. Otherwise returns the last location that passed
     * the dispatcher.
     */
    @Nullable
    public Location getLastLocation() {
        if (this.locationController == null) {
            return null;
        }
        return this.locationController.getLastLocation();
    }

    /**
     * Returns null until the controller exists. Otherwise returns the system's last known fix.
     */
    @Nullable
    public Location getCurrentLocation() {
        if (this.locationController == null) {
            return null;
        }
        return this.locationController.getLastKnownLocation();
    }

    /**
     * Uses Parcel marshalling, so the bytes suit only local storage, not transport. Returns null
     * for null input or any failure. The parcel is always recycled.
     */
    public static byte[] serializeLocation(@Nullable Location location) {
        if (location != null) {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeValue(location);
                return parcel.marshall();
            } catch (Throwable th) {
            } finally {
                parcel.recycle();
            }
        }
        return null;
    }

    public static Location deserializeLocation(@NonNull byte[] bRawLocation) {
        if (bRawLocation != null) {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.unmarshall(bRawLocation, 0, bRawLocation.length);
                // unmarshall leaves the read position at the end, so it must be rewound before
                // readValue.
                parcel.setDataPosition(0);
                return (Location) parcel.readValue(Location.class.getClassLoader());
            } catch (Throwable th) {
            } finally {
                parcel.recycle();
            }
        }
        return null;
    }

    /**
     * Test seam for creating the controller.
     */
    static class ControllerFactory {
        public ControllerFactory() {
        }

        @NonNull
        public LocationController createController(@NonNull Context context, @NonNull LooperExecutor executor, @NonNull CollectionSettings settings, @Nullable LocationCollectionConfig config, @NonNull LocationRecordStorage locationStorage, @NonNull BatchRecordStorage settingsStorage, @NonNull LocationPermissionChecker locationCache) {
            return new LocationController(context, settings, executor, config, locationStorage, settingsStorage, locationCache);
        }
    }
}
