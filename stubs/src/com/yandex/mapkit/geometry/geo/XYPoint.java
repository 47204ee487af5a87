/*
 * Stand-in for Yandex MapKit (com.yandex.mapkit), which is not served on Maven and renders through its native
 * library: only the classes that the app and the decompiled MapKit files in src/main/java lack.
 * A point in projected (world) coordinates, used by the decompiled Projection.
 */
package com.yandex.mapkit.geometry.geo;

public class XYPoint {

    private final double x;
    private final double y;

    public XYPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
