/*
 * Interface for an event object that can only report whether it is valid.
 */
package com.yandex.mapkit.layers;

public interface ObjectEvent {
    boolean isValid();
}
