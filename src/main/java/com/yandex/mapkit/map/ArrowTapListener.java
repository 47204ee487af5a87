/*
 * Callback interface that receives the integer id of a tapped arrow.
 */
package com.yandex.mapkit.map;

public interface ArrowTapListener {
    void onArrowTap(int id);
}
