/*
 * Stand-in for Yandex MapKit (com.yandex.mapkit), which is not served on Maven and renders through its native
 * library: only the classes that the app and the decompiled MapKit files in src/main/java lack.
 * How a placemark icon is drawn; the map view uses the anchor (the icon's point that sits on the geometry,
 * in fractions of its size) and visibility.
 */
package com.yandex.mapkit.map;

import android.graphics.PointF;
import android.graphics.Rect;

public class IconStyle {

    private final PointF anchor;
    private final RotationType rotationType;
    private final Float zIndex;
    private final Boolean flat;
    private final Boolean visible;
    private final Float scale;
    private final Rect tappableArea;

    public IconStyle() {
        this(null, null, null, null, null, null, null);
    }

    public IconStyle(PointF anchor, RotationType rotationType, Float zIndex, Boolean flat, Boolean visible,
                     Float scale, Rect tappableArea) {
        this.anchor = anchor;
        this.rotationType = rotationType;
        this.zIndex = zIndex;
        this.flat = flat;
        this.visible = visible;
        this.scale = scale;
        this.tappableArea = tappableArea;
    }

    public PointF getAnchor() {
        return anchor;
    }

    public RotationType getRotationType() {
        return rotationType;
    }

    public Float getZIndex() {
        return zIndex;
    }

    public Boolean getFlat() {
        return flat;
    }

    public Boolean getVisible() {
        return visible;
    }

    public Float getScale() {
        return scale;
    }

    public Rect getTappableArea() {
        return tappableArea;
    }
}
