/*
 * Stand-in for Yandex MapKit (com.yandex.mapkit), which is not served on Maven and renders through its native
 * library: only the classes that the app and the decompiled MapKit files in src/main/java lack.
 * Implemented by the decompiled GeoObjectSessionBinding.
 */
package com.yandex.mapkit;

public interface GeoObjectSession {

    interface GeoObjectListener {
    }

    void cancel();

    void retry(GeoObjectListener geoObjectListener);
}
