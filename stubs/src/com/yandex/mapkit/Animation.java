/*
 * Stand-in for Yandex MapKit (com.yandex.mapkit), which is not served on Maven and renders through its native
 * library: only the classes that the app and the decompiled MapKit files in src/main/java lack.
 * How a camera move is animated; the stand-in map moves at once.
 */
package com.yandex.mapkit;

public class Animation {

    public enum Type {
        SMOOTH,
        LINEAR
    }

    private final Type type;
    private final float duration;

    public Animation(Type type, float duration) {
        this.type = type;
        this.duration = duration;
    }

    public Type getType() {
        return type;
    }

    public float getDuration() {
        return duration;
    }
}
