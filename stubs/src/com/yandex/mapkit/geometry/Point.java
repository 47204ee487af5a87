/*
 * Stand-in for Yandex MapKit (com.yandex.mapkit), which is not served on Maven and renders through its native
 * library: only the classes that the app and the decompiled MapKit files in src/main/java lack.
 * A geographic point, latitude first.
 */
package com.yandex.mapkit.geometry;

import com.yandex.runtime.bindings.Archive;
import com.yandex.runtime.bindings.Serializable;

public class Point implements Serializable {

    private double latitude;
    private double longitude;

    public Point() {
    }

    public Point(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void serialize(Archive archive) {
        latitude = archive.add(latitude);
        longitude = archive.add(longitude);
    }

    @Override
    public String toString() {
        return "Point(" + latitude + ", " + longitude + ")";
    }
}
