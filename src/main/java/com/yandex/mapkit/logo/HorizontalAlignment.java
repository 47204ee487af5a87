package com.yandex.mapkit.logo;

/**
 * Horizontal alignment of an object.
 */
public enum HorizontalAlignment {
    /**
     * The left side of the object will be set to the origin.
     */
    LEFT,
    /**
     * The object is centered horizontally and
     * will locate on the origin.
     */
    CENTER,
    /**
     * The right side of the object will set to the origin.
     */
    RIGHT,
    ;

    /**
     * Enum constructors are implicitly private. This one is empty, so the constants carry only
     * their name and ordinal.
     */
    HorizontalAlignment() {}
}
