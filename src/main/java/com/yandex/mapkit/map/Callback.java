package com.yandex.mapkit.map;

/**
 * Callback interface to signal the finish of a style update operation.
 */
public interface Callback {
    /**
     * See setIcon on how to update style.
     */
    void onTaskFinished();
}
