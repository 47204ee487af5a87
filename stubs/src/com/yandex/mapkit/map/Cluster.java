/*
 * Stand-in for Yandex MapKit (com.yandex.mapkit), which is not served on Maven and renders through its native
 * library: only the classes that the app and the decompiled MapKit files in src/main/java lack.
 * A group of placemarks, the type of the decompiled cluster listeners.
 */
package com.yandex.mapkit.map;

public interface Cluster {
}
