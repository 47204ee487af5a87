/*
 * Holds a camera target point plus zoom, azimuth and tilt, and passes all four through an Archive
 * in a fixed order so the position can be serialized.
 */
package com.yandex.mapkit.map;

import androidx.annotation.NonNull;

import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.bindings.Archive;
import com.yandex.runtime.bindings.Serializable;

public class CameraPosition implements Serializable {
    public CameraPosition(
        @NonNull Point target,
        float zoom,
        float azimuth,
        float tilt)
    {
        // Only target is checked for null; the three floats accept any value, including zero or
        // NaN.
        if (target == null) throw new IllegalArgumentException("Required field \"target\" cannot be null");
        this.target = target;
        this.zoom = zoom;
        this.azimuth = azimuth;
        this.tilt = tilt;
    }
    /**
     * Leaves target null and every float at 0 until serialize or direct field writes fill them.
     */
    public CameraPosition() {}

    @Override
    public void serialize(Archive archive) {
        // Each field is reassigned from what archive.add returns, and the order target, zoom,
        // azimuth, tilt must stay the same for stored data to line up.
        target = archive.add(target, false, Point.class);
        zoom = archive.add(zoom);
        azimuth = archive.add(azimuth);
        tilt = archive.add(tilt);
    }

    @NonNull
    public Point getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }

    public float getAzimuth() {
        return azimuth;
    }

    public float getTilt() {
        return tilt;
    }

    public Point target;
    public float zoom;
    public float azimuth;
    public float tilt;
}
