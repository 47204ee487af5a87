/*
 * Forwards location results to a wrapped LocationCallback that is held only through a weak
 * reference, so this wrapper never keeps it reachable.
 */
package ru.torvovio.app.map;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.lang.ref.WeakReference;

public class WeakLocationCallback extends LocationCallback {

  public WeakReference<LocationCallback> locationCallbackRef;

  public WeakLocationCallback(LocationCallback locationCallback) {
    this.locationCallbackRef = new WeakReference<>(locationCallback);
  }

  @Override
  public void onLocationResult(LocationResult locationResult) {
    // After the wrapped callback is garbage collected, get() returns null and each later result is
    // ignored.
    if (this.locationCallbackRef != null && this.locationCallbackRef.get() != null) {
      this.locationCallbackRef.get().onLocationResult(locationResult);
    }
  }
}
