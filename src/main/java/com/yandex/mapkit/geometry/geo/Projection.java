/*
 * Interface for converting between a world Point and an XYPoint, each direction taking an extra
 * int argument.
 */
package com.yandex.mapkit.geometry.geo;

import androidx.annotation.NonNull;

import com.yandex.mapkit.geometry.Point;

public interface Projection {
    
    @NonNull 
    Point xyToWorld(@NonNull XYPoint p0, int p1);

    
    @NonNull 
    XYPoint worldToXY(@NonNull Point p0, int p1);
}
