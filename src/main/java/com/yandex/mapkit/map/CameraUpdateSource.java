package com.yandex.mapkit.map;

/**
 * Represents source of camera movement.
 */
public enum CameraUpdateSource {
    /**
     * Camera is moved by gestures.
     */
    GESTURES,
    /**
     * Camera is moved by application.
     */
    APPLICATION,
    ;

    /**
     * Carries no data. CameraListener receives one of these with each position change.
     */
    CameraUpdateSource() {}
}
