package com.yandex.metrica.impl.cache;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Per-provider gate. Only accepted fixes are reported, then trigger a send check and a trim.
 */
public class LocationFilter {
    @Nullable
    public String provider;
    @Nullable
    public LocationCollectionConfig config;
    @Nullable
    public Location lastLocation;
    public long lastUpdateTime;
    @NonNull
    public TimeProvider clock;
    @NonNull
    public LocationHandler reporter;
    @NonNull
    public LocationBatchSender sender;
    @NonNull
    public StoredRecordsLimiter notifier;

    public LocationFilter(@Nullable String provider, @Nullable LocationCollectionConfig config, @NonNull LocationHandler reporter, @NonNull LocationBatchSender sender, @NonNull StoredRecordsLimiter locationNotifier) {
        this(provider, config, reporter, null, 0L, new SystemTimeProvider(), sender, locationNotifier);
    }

    public LocationFilter(@Nullable String provider, @Nullable LocationCollectionConfig config, @NonNull LocationHandler reporter, @Nullable Location lastLocation, long lastUpdateTime, @NonNull TimeProvider clock, @NonNull LocationBatchSender batchController, @NonNull StoredRecordsLimiter throttler) {
        this.provider = provider;
        this.config = config;
        this.reporter = reporter;
        this.lastLocation = lastLocation;
        this.lastUpdateTime = lastUpdateTime;
        this.clock = clock;
        this.sender = batchController;
        this.notifier = throttler;
    }

    /**
     * The fix is remembered before reporting, so the next update is compared against it.
     */
    public void updateLocation(@Nullable Location location) {
        if (shouldAccept(location)) {
            storeLocation(location);
            reportLocation(location);
            flushSender();
            notifyUpdate();
        }
    }

    private void flushSender() {
        this.sender.sendIfNeeded();
    }

    private void storeLocation(@Nullable Location location) {
        this.lastLocation = location;
        this.lastUpdateTime = this.clock.currentTimeMillis();
    }

    private void reportLocation(@Nullable Location location) {
        this.reporter.handleLocation(this.provider, location, this.config);
    }

    private void notifyUpdate() {
        this.notifier.trimIfNeeded();
    }

    // Accepts the first location, or a newer one once enough time has passed or the device has moved far enough.
    private boolean shouldAccept(@Nullable Location location) {
        // Null location or null config is rejected, and the first fix is always accepted.
        // Otherwise the time or distance limit must be exceeded and the fix must not be older.
        // Example: interval 5000 ms, 3 s elapsed, moved 40 m against a 50 m limit gives rejected.
        return (location == null || this.config == null) ? false : (this.lastLocation == null || ((isTimeExceeded() || isDistanceExceeded(location)) && isNotOlder(location))) ? true : false;
    }

    /**
     * Equal fix times count as not older.
     */
    private boolean isNotOlder(@NonNull Location location) {
        boolean isLastLocTimestampUnknown = this.lastLocation == null;
        if (!isLastLocTimestampUnknown) {
            long timeDiff = location.getTime() - this.lastLocation.getTime();
            isLastLocTimestampUnknown = timeDiff >= 0;
        }
        return isLastLocTimestampUnknown;
    }

    private boolean isDistanceExceeded(Location location) {
        // distanceTo is in meters; exactly the limit does not pass.
        return distanceFromLast(location) > this.config.minUpdateDistance;
    }

    /**
     * Measured since this filter last accepted, not from the fix's own time.
     */
    private boolean isTimeExceeded() {
        long timePassed = this.clock.currentTimeMillis() - this.lastUpdateTime;
        return timePassed > this.config.minUpdateInterval;
    }

    private float distanceFromLast(Location location) {
        return location.distanceTo(this.lastLocation);
    }

    /**
     * settings is ignored; only config affects filtering.
     */
    public void setConfig(@NonNull CollectionSettings settings, @Nullable LocationCollectionConfig config) {
        this.config = config;
    }
}
