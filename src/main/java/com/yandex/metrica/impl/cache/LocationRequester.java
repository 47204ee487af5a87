package com.yandex.metrica.impl.cache;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

/**
 * Registers a listener on the passive provider, guarded by a permission check.
 */
public class LocationRequester {
    /**
     * 1000 ms minimum interval and 0 m minimum distance. Thinning is left to LocationFilter.
     */
    public static final long PASSIVE_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(1);
    @NonNull
    public LocationListener listener;
    @Nullable
    public LocationManager locationManager;
    @NonNull
    public LocationPermissionChecker locationCache;
    @NonNull
    public Looper looper;
    @NonNull
    public Context context;

    public LocationRequester(@NonNull Context context, @NonNull Looper looper, @Nullable LocationManager locationManager, @NonNull LocationListener listener, @NonNull LocationPermissionChecker locationCache) {
        this.context = context;
        this.looper = looper;
        this.locationManager = locationManager;
        this.listener = listener;
        this.locationCache = locationCache;
    }

    /**
     * Permission is checked on every start. Without it nothing is registered and no error is
     * raised.
     */
    public void startPassive() {
        boolean isPermitted = this.locationCache.hasPermission(this.context);
        if (isPermitted) {
            requestUpdates("passive", 0.0f, PASSIVE_INTERVAL_MILLIS, this.listener, this.looper);
        }
    }

    /**
     * Does nothing without a LocationManager. Exceptions are swallowed, so stopping never throws.
     */
    public void stopListening() {
        if (this.locationManager != null) {
            try {
                this.locationManager.removeUpdates(this.listener);
            } catch (Throwable th) {
            }
        }
    }

    private void requestUpdates(String provider, float minDistanceMeters, long minTimeToListenMillis, @NonNull LocationListener listener, @NonNull Looper looper) {
        if (this.locationManager != null) {
            try {
                // The platform call takes time before distance, the reverse of this method's
                // parameter order.
                this.locationManager.requestLocationUpdates(provider, minTimeToListenMillis, minDistanceMeters, listener, looper);
            } catch (Throwable th) {
            }
        }
    }
}
