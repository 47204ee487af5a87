/*
 * Callback that receives a GeoObjectTapEvent and returns a boolean.
 */
package com.yandex.mapkit.layers;

import androidx.annotation.NonNull;

public interface GeoObjectTapListener {
    boolean onObjectTap(@NonNull GeoObjectTapEvent p0);
}
