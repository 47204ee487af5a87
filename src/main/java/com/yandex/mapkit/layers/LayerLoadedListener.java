/*
 * Single no-argument callback for a layer having loaded.
 */
package com.yandex.mapkit.layers;

public interface LayerLoadedListener {
    void onLayerLoaded();
}
