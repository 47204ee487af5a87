package ru.torvovio.app.utils;

/**
 * A long that lambdas and callbacks can change.
 */
public class MutableLong {

    public long value;

    public MutableLong(long value) {
        this.value = value;
    }
}
