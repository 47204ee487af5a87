/*
 * Interface for a layer of indoor plans, with visibility control, a validity check and
 * registration of IndoorStateListener callbacks.
 */
package com.yandex.mapkit.indoor_layer;

import androidx.annotation.NonNull;

public interface IndoorLayer {
    void addListener(@NonNull IndoorStateListener p0);
    boolean isValid();
    boolean isVisible();
    void removeListener(@NonNull IndoorStateListener p0);
    void setVisible(boolean p0);
}
