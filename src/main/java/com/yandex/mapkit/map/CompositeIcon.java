package com.yandex.mapkit.map;

import androidx.annotation.NonNull;

import com.yandex.runtime.image.ImageProvider;

/**
 * Container interface to support layered icons.
 *
 */
public interface CompositeIcon {
    /**
     * Layers are addressed by name. The four-argument setIcon takes a Callback that is invoked
     * when the task finishes. The three-argument form gives no such signal. All arguments across
     * these methods are declared non-null.
     */
    boolean isValid();

    /**
     * Sets the icon to a specific named layer.
     *
     * @param layerName Name of layer.
     * @param image Image to be set.
     * @param style Style to be applies.
     */
    void setIcon(@NonNull String layerName, @NonNull ImageProvider image, @NonNull IconStyle style);

    /**
     * Sets the icon to a specific named layer.
     *
     * @param layerName Name of layer.
     * @param image Image to be set.
     * @param style Style to be applies.
     * @param callback Callback to be evoked when the task is finished.
     */
    void setIcon(
        @NonNull String layerName,
        @NonNull ImageProvider image,
        @NonNull IconStyle style,
        @NonNull Callback callback);

    /**
     * Sets style to an existing layer.
     *
     * @param layerName Name of layer.
     * @param style Style to be applies.
     */
    void setIconStyle(@NonNull String layerName, @NonNull IconStyle style);

    /**
     * Removes a certain layer from CompositeIcon.
     *
     * @param layerName Name of layer.
     */
    void removeIcon(@NonNull String layerName);

    /**
     * Removes all layers from CompositeIcon.
     */
    void removeAll();
}
