/*
 * Archives an android PointF through Archive.add using the isOptional flag fixed at construction;
 * the no-argument constructor makes points non-optional.
 */
package com.yandex.runtime.bindings;

import android.graphics.PointF;

public class PointHandler implements ArchivingHandler<PointF> {
    public PointHandler() {
        this.isOptional = false;
    }

    public PointHandler(boolean isOptional) {
        this.isOptional = isOptional;
    }

    public PointF add(PointF value, Archive archive) {
        return archive.add(value, this.isOptional);
    }

    public final boolean isOptional;
}
