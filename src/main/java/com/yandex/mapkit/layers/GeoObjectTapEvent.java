/*
 * Interface for a tap on a geo object, exposing the object, its selection state and a validity
 * check.
 */
package com.yandex.mapkit.layers;

import androidx.annotation.NonNull;

import com.yandex.mapkit.GeoObject;

public interface GeoObjectTapEvent {
    @NonNull 
    GeoObject getGeoObject();
    boolean isSelected();
    boolean isValid();
    void setSelected(boolean p0);
}
