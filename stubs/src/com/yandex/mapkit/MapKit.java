/*
 * Stand-in for Yandex MapKit (com.yandex.mapkit), which is not served on Maven and renders through its native
 * library: only the classes that the app and the decompiled MapKit files in src/main/java lack.
 * The MapKit instance; it counts the onStart calls not yet matched by onStop.
 */
package com.yandex.mapkit;

public class MapKit {

    private int started;

    MapKit() {
    }

    public void onStart() {
        started++;
    }

    public void onStop() {
        if (started > 0) {
            started--;
        }
    }

    public boolean isStarted() {
        return started > 0;
    }
}
