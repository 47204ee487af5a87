package com.yandex.mapkit.map;

import androidx.annotation.NonNull;

/**
 * A listener of camera events.
 */
public interface CameraListener {
    /**
     * Called when camera position is changed.
     *
     * @param map Map whose camera position is changed.
     * @param cameraPosition Camera position that corresponds to the current camera state.
     * @param cameraUpdateReason Reason of camera update, see {@link com.yandex.mapkit.map.CameraUpdateReason}.
     * @param finished Whether the camera movement is completed.
     */
    void onCameraPositionChanged(
        @NonNull Map map,
        @NonNull CameraPosition cameraPosition,
        @NonNull CameraUpdateReason cameraUpdateReason,
        boolean finished);
}
