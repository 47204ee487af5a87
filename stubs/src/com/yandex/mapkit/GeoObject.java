/*
 * Stand-in for Yandex MapKit (com.yandex.mapkit), which is not served on Maven and renders through its native
 * library: only the classes that the app and the decompiled MapKit files in src/main/java lack.
 * An object on the map, the type of the decompiled GeoObjectTapEvent.
 */
package com.yandex.mapkit;

public class GeoObject {
}
