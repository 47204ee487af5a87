/*
 * Four tile formats: raster, two vector variants and GEO_J_S_O_N.
 */
package com.yandex.mapkit.layers;

public enum TileFormat {
    
    RASTER,
    
    VECTOR,
    
    VECTOR3,
    
    GEO_J_S_O_N;
}
