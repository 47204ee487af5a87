package com.yandex.mapkit.map;

import androidx.annotation.NonNull;

import com.yandex.mapkit.geometry.Point;

/**
 * A listener of tap events on map.
 *
 */
public interface InputListener {
    /**
     * Short and long taps share one shape: the map plus the tapped geographic point.
     */
    void onMapTap(@NonNull Map map, @NonNull Point point);
    void onMapLongTap(@NonNull Map map, @NonNull Point point);
}
