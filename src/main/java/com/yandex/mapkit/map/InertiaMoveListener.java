package com.yandex.mapkit.map;

import androidx.annotation.NonNull;

/**
 * A listener of inertia move events.
 */
public interface InertiaMoveListener {
    /**
     * Called to notify about start of inertia move.
     *
     * @param map Map where the move is initiated.
     * @param startCameraPosition Camera position before the move.
     */
    void onStart(@NonNull Map map, @NonNull CameraPosition startCameraPosition);

    /**
     * Called to notify when inertia move is finished.
     *
     * @param map Map where the move is initiated.
     * @param endCameraPosition Camera position after the move.
     */
    void onFinish(@NonNull Map map, @NonNull CameraPosition endCameraPosition);

    /**
     * Called to notify when inertia move is cancelled.
     *
     * @param map Map where the move is cancelled.
     * @param currentCameraPosition Camera position when the move is cancelled.
     */
    void onCancel(@NonNull Map map, @NonNull CameraPosition currentCameraPosition);
}
