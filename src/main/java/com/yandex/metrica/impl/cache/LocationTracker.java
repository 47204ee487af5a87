package com.yandex.metrica.impl.cache;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

/**
 * Feeds passive location updates and last-known lookups into one dispatcher. Both paths go through
 * the same per-provider filters.
 */
public class LocationTracker {
    public boolean started;
    @NonNull
    public LocationDispatcher dispatcher;
    @NonNull
    public LastKnownLocationProvider lastKnownLocator;
    @NonNull
    public LocationRequester receiver;
    @NonNull
    public LocationListener locationListener;

    public LocationTracker(@NonNull Context context, @NonNull Looper looper, @NonNull CollectionSettings settings, @Nullable LocationManager locationManager, @Nullable LocationCollectionConfig config, @NonNull LocationBatchSender batchController, @NonNull StoredRecordsLimiter throttler, @NonNull LocationPermissionChecker locationCache) {
        this(context, looper, locationManager, new ReceiverFactory(), new LocationDispatcher(context, settings, config, batchController, throttler), new LastKnownLocationProvider(context, locationManager, locationCache), locationCache);
    }

    @VisibleForTesting
    public LocationTracker(@NonNull Context context, @NonNull Looper looper, @Nullable LocationManager locationManager, @NonNull ReceiverFactory receiverFactory, @NonNull LocationDispatcher locationDispatcher, @NonNull LastKnownLocationProvider lastKnownLocator, @NonNull LocationPermissionChecker locationCache) {
        this.started = false;
        // Created before the receiver, which must be handed this listener. Null fixes and provider
        // status callbacks are ignored.
        this.locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(@Nullable Location location) {
                if (location != null) {
                    LocationTracker.this.dispatcher.dispatchLocation(location);
                }
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
        this.dispatcher = locationDispatcher;
        this.lastKnownLocator = lastKnownLocator;
        // The receiver registers with the given looper, so callbacks arrive on that looper's
        // thread.
        this.receiver = receiverFactory.createReceiver(context, looper, locationManager, this.locationListener, locationCache);
    }

    /**
     * A repeated last-known fix is subject to the same filter rules as live updates.
     */
    public void sendLastKnown() {
        Location location = this.lastKnownLocator.getLastKnownLocation();
        if (location != null) {
            this.dispatcher.dispatchLocation(location);
        }
    }

    /**
     * started is set even when the permission check skips registration. restartUpdates relies on
     * it to retry.
     */
    public void startUpdates() {
        this.started = true;
        this.receiver.startPassive();
    }

    public void stopUpdates() {
        this.started = false;
        this.receiver.stopListening();
    }

    /**
     * The dispatcher gets the new config before the restart. The re-sent last-known fix is
     * therefore filtered with it.
     */
    public void updateConfig(@NonNull CollectionSettings settings, @Nullable LocationCollectionConfig config) {
        this.dispatcher.updateConfig(settings, config);
        restartUpdates();
    }

    /**
     * Re-registering re-runs the permission check in startPassive.
     */
    private void restartUpdates() {
        if (this.started) {
            stopUpdates();
            startUpdates();
            sendLastKnown();
        }
    }

    @Nullable
    public Location getDispatchedLocation() {
        return this.dispatcher.getLastLocation();
    }

    @Nullable
    public Location getLastKnownLocation() {
        return this.lastKnownLocator.getLastKnownLocation();
    }

    /**
     * Test seam for creating the LocationRequester.
     */
    static class ReceiverFactory {
        public ReceiverFactory() {
        }

        @NonNull
        public LocationRequester createReceiver(@NonNull Context context, @NonNull Looper looper, @Nullable LocationManager locationManager, @NonNull LocationListener listener, @NonNull LocationPermissionChecker locationCache) {
            return new LocationRequester(context, looper, locationManager, listener, locationCache);
        }
    }
}
