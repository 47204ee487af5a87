/*
 * Callback pair signalling either that an indoor plan was focused, passing that plan, or that the
 * active plan was left.
 */
package com.yandex.mapkit.indoor_layer;

import androidx.annotation.NonNull;

import com.yandex.mapkit.indoor.IndoorPlan;

public interface IndoorStateListener {
    void onActivePlanFocused(@NonNull IndoorPlan p0);
    void onActivePlanLeft();
}
