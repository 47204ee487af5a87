package com.yandex.mapkit.map;

import androidx.annotation.NonNull;

import com.yandex.runtime.image.ImageProvider;

/**
 * An interface to store several icons of the same object.
 */
public interface IconSet {
    /**
     * Images can be added unnamed or under a name. Both overloads require non-null arguments and
     * return nothing.
     */
    boolean isValid();

    /**
     * Adds an image to the internal set of images.
     *
     * @param image ImageProvider to be added
     */
    void add(@NonNull ImageProvider image);

    /**
     * Adds a named image to the internal set of images.
     *
     * @param name name of ImageProvider to be added
     * @param image ImageProvider to be added
     */
    void add(@NonNull String name, @NonNull ImageProvider image);
}
