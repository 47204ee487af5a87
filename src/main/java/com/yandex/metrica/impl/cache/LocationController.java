package com.yandex.metrica.impl.cache;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

/**
 * Combines the passive tracker and the periodic scheduler. Both share one batch sender and one
 * limiter, so their updateConfig covers both paths.
 */
public class LocationController {
    @NonNull
    public final LocationTracker locationTracker;
    @NonNull
    public final LocationScheduler locationRefresher;
    @NonNull
    public final LocationBatchSender sessionController;
    @NonNull
    public final StoredRecordsLimiter notifier;

    @VisibleForTesting
    public LocationController(@NonNull LocationTracker locationTracker, @NonNull LocationScheduler locationRefresher, @NonNull LocationBatchSender batchController, @NonNull StoredRecordsLimiter notifier) {
        this.locationTracker = locationTracker;
        this.locationRefresher = locationRefresher;
        this.sessionController = batchController;
        this.notifier = notifier;
    }

    public LocationController(@NonNull Context context, @NonNull CollectionSettings settings, @NonNull LooperExecutor executor, @Nullable LocationCollectionConfig config, @NonNull LocationRecordStorage locationStorage, @NonNull BatchRecordStorage settingsStorage, @NonNull LocationPermissionChecker locationCache) {
        // getSystemService may return null. LocationManager is nullable all the way down to
        // LocationRequester.
        this(context, executor, settings, (LocationManager) context.getSystemService("location"), IncrementalIdProvider.getInstance(context), GlobalServiceLocator.instance.getExtraDataProvider(), config, new LocationBatchSender(context, settings, config, locationStorage, settingsStorage, executor), new StoredRecordsLimiter(config, locationStorage, settingsStorage), locationCache);
    }

    public LocationController(@NonNull Context context, @NonNull LooperExecutor executor, @NonNull CollectionSettings settings, @Nullable LocationManager locationManager, @NonNull IncrementalIdProvider identityProvider, @NonNull ExtraDataProvider callbackRegistry, @Nullable LocationCollectionConfig config, @NonNull LocationBatchSender batchController, @NonNull StoredRecordsLimiter throttler, @NonNull LocationPermissionChecker locationCache) {
        this(new LocationTracker(context, executor.getLooper(), settings, locationManager, config, batchController, throttler, locationCache), new LocationScheduler(context, identityProvider, callbackRegistry, batchController, throttler, executor, config), batchController, throttler);
    }

    /**
     * Pushes the last-known fix and one immediate batch. Later batches depend on the scheduler
     * having been activated by startTracking.
     */
    public void start() {
        this.locationTracker.sendLastKnown();
        this.locationRefresher.refresh();
    }

    /**
     * Registers passive updates first, then lets the scheduler start its chain if config allows.
     */
    public void startTracking() {
        this.locationTracker.startUpdates();
        this.locationRefresher.start();
    }

    public void stopTracking() {
        this.locationTracker.stopUpdates();
        this.locationRefresher.stop();
    }

    public void flushSession() {
        this.sessionController.sendIfNeeded();
    }

    /**
     * Sender and limiter are updated first, because the tracker restart re-dispatches the
     * last-known fix right away. The scheduler is updated last.
     */
    public void updateConfig(@NonNull CollectionSettings settings, @Nullable LocationCollectionConfig config) {
        this.sessionController.updateConfig(settings, config);
        this.notifier.updateConfig(config);
        this.locationTracker.updateConfig(settings, config);
        this.locationRefresher.setConfig(config);
    }

    @Nullable
    public Location getLastLocation() {
        return this.locationTracker.getDispatchedLocation();
    }

    @Nullable
    public Location getLastKnownLocation() {
        return this.locationTracker.getLastKnownLocation();
    }
}
