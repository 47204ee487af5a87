/*
 * Interface for a map layer: activation, clearing, invalidation by string, style setting and
 * reset, removal, validity and a nullable load listener.
 */
package com.yandex.mapkit.layers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Layer {
    void activate(boolean p0);
    void clear();
    void invalidate(@NonNull String p0);
    boolean isValid();
    void remove();
    void resetStyles();
    void setLayerLoadedListener(@Nullable LayerLoadedListener p0);
    boolean setStyle(int p0, @NonNull String p1);
}
