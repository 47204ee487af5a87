package com.yandex.mapkit.logo;

/**
 * Vertical alignment of an object.
 */
public enum VerticalAlignment {
    /**
     * The top side of the object will be set to the origin.
     */
    TOP,
    /**
     * The bottom side of the object will be set to the origin.
     */
    BOTTOM,
    ;

    /**
     * Implicitly private. Unlike HorizontalAlignment, there is no CENTER constant.
     */
    VerticalAlignment() {}
}
