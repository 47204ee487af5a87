/*
 * Holds a minimum and maximum zoom level that the runtime Archive binding can serialize.
 */
package com.yandex.mapkit;

import com.yandex.runtime.bindings.Archive;
import com.yandex.runtime.bindings.Serializable;

public class ZoomRange
    implements Serializable
{

    /**
     * Максимальный зум
     */
    public int getZMax() {
        return zMax;
    }

    /**
     * Минимальный зум
     */
    public int getZMin() {
        return zMin;
    }

    @Override
    public void serialize(Archive archive) {
        // zMin goes to the archive before zMax, which fixes the stored layout.
        zMin = archive.add(zMin);
        zMax = archive.add(zMax);
    }

    public ZoomRange() {
    }

    /**
     * Stores both values exactly as given.
     */
    public ZoomRange(int zMin, int zMax) {
        this.zMin = zMin;
        this.zMax = zMax;
    }

    public int zMin;
    public int zMax;
}
