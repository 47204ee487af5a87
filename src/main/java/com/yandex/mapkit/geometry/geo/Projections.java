/*
 * Static native factories produce the two Projection variants. A private binding class implements
 * Projection with native conversion methods that work against the NativeObject it holds.
 */
package com.yandex.mapkit.geometry.geo;

import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.NativeObject;

public class Projections {

    private static class ProjectionBinding implements Projection {

        @Override
        public native Point xyToWorld(XYPoint p0, int p1);
        @Override
        public native XYPoint worldToXY(Point p0, int p1);

        /**
         * The handle is stored in a final field, so each binding stays tied to one native object.
         */
        public ProjectionBinding(NativeObject nativeObject) {
            this.nativeObject = nativeObject;
        }
        public final NativeObject nativeObject;
    }

    
    public static native Projection createWgs84Mercator();
    public static native Projection createSphericalMercator();
}
