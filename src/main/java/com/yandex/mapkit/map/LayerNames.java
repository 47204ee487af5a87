/*
 * Provides twelve static native getters, each returning a layer name as a non-null String produced
 * by native code. The class declares no fields and no instance methods, so every getter is called
 * statically and needs no instance.
 */
package com.yandex.mapkit.map;

import androidx.annotation.NonNull;

public class LayerNames {
    public static native @NonNull String getMapLayerName();
    public static native @NonNull String getMapObjectsLayerName();
    public static native @NonNull String getPersonalizedPoiLayerName();
    public static native @NonNull String getTransportLayerName();
    public static native @NonNull String getPanoramaLayerName();
    public static native @NonNull String getSearchPinsLayerName();
    public static native @NonNull String getAdvertPinsLayerName();
    public static native @NonNull String getBuildingsLayerName();
    public static native @NonNull String getUserLocationLayerName();
    public static native @NonNull String getCarparksLayerName();
    public static native @NonNull String getJamsLayerName();
    public static native @NonNull String getIndoorLayerName();
}
