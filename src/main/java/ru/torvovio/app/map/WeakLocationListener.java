/*
 * Forwards location changes to a listener held only through a WeakReference, so this wrapper does
 * not keep the delegate reachable. Once the delegate is collected, every update is silently
 * dropped.
 */
package ru.torvovio.app.map;

import android.location.Location;

import com.google.android.gms.location.LocationListener;

import java.lang.ref.WeakReference;

public class WeakLocationListener implements LocationListener {

    private WeakReference<LocationListener> locationListenerRef;

    public WeakLocationListener(LocationListener delegate) {
        this.locationListenerRef = new WeakReference<>(delegate);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (this.locationListenerRef != null && this.locationListenerRef.get() != null) {
            this.locationListenerRef.get().onLocationChanged(location);
        }
    }
}
