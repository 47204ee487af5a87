package ru.torvovio.app.utils;

/**
 * A boolean that lambdas and callbacks can change.
 */
public class MutableBoolean {

    public boolean value;

    public MutableBoolean(boolean value) {
        this.value = value;
    }
}
